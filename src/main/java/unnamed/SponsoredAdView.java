/*
 * Renders a sponsored ad as a half-transparent panel: a row of four image buttons above the
 * headline, source line and branding logo, built as a subclass of hs. The constructor reads the
 * headline and source from the asset list and loads the four button bitmaps. setAnchorView creates
 * the buttons once and calls ॱ with the current orientation, which discards the old container and
 * builds a new one. Each rebuild builds the button row before the orientation-specific content,
 * because both content builders end in applyButtonPadding, which needs all four buttons to exist.
 * Most other overrides are empty or pass straight to the superclass; the rest hide or show one
 * button or reset the offsets.
 */
package unnamed;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.sdk.ads.hs;

import java.util.List;

@SuppressLint("ViewConstructor")
public class SponsoredAdView extends hs {

    /**
     * Padding on all four sides of the container: 15 dp, converted to pixels once when the class
     * loads.
     */
    public final static int containerPadding = DisplayUtils.dpToPx(15);
    /**
     * Button padding used only on tablets: 50 dp in pixels. Phones get zero; see
     * applyButtonPadding.
     */
    public final static int buttonPadding = DisplayUtils.dpToPx(50);

    public static final String MARKER = "\u10C4";

    /**
     * ARGB string parsed by Color.parseColor in createContainer; the leading 7F is the alpha byte,
     * so the grey backdrop is about half transparent.
     */
    public static String backgroundColor = "#7F8B8B8B";
    /**
     * Text shown beside the branding logo in both layouts. Because it is static, a change here
     * affects every instance built afterwards.
     */
    public static String sponsoredLabel = "Sponsored";

    /**
     * Key/value pairs searched by getAssetValue. The constructor reads headline and source from
     * them, and each layout build reads the branding logo URL.
     */
    public List<AssetEntry> assets;

    public hs.ue28 listener;

    /**
     * Passed to addView in ॱ so the container fills this view in both directions.
     */
    public FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);

    public int offsetX = 0;
    public int offsetY = 0;
    public int index = -1;

    public Context context;

    public String headline;

    public LinearLayout textColumn;

    public LinearLayout container;

    public TextView headlineText;

    /**
     * Sizes in scaled pixels, the unit TextView.setTextSize(float) uses. The headline is slightly
     * larger and is also bold.
     */
    public float smallTextSize = 15;
    public float headlineTextSize = 17.5f;

    public ImageView brandingLogo;
    public TextView sponsoredText;

    public String source;
    public TextView sourceText;

    /**
     * Decides which of the start and end buttons stays visible after each button row build. The
     * static setUseStartButton changes it without rebuilding anything.
     */
    public boolean useStartButton = false;

    /**
     * Set by the first setAnchorView call that has a context, so later calls reuse the existing
     * buttons instead of creating new ones.
     */
    public boolean isBuilt;

    /**
     * Fixed at construction and read by applyButtonPadding to choose tablet padding; configuration
     * changes do not recheck it.
     */
    public boolean isTabletLayout;

    /**
     * Loaded by BitmapSet in the constructor, once per instance, and handed to each button when it
     * is created.
     */
    public Bitmap centerBitmap;
    public Bitmap middleBitmap;
    public Bitmap startBitmap;
    public Bitmap endBitmap;

    /**
     * Created once and reused across rebuilds, so each button must be detached from its old parent
     * before it goes into a new button row.
     */
    public ImageButton centerButton;
    public ImageButton middleButton;
    public ImageButton startButton;
    public ImageButton endButton;

    public LinearLayout brandingRow;
    public LinearLayout contentRow;
    public RelativeLayout buttonRow;

    public SponsoredAdView(Context context, hs.ue28 listener, List<AssetEntry> assets, int index, boolean useStartButton) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.assets = assets;
        this.index = index;
        this.useStartButton = useStartButton;
        // Headline and source are read only here, so later changes to the asset list never reach
        // the text views. Either value is null when its key is missing.
        this.headline = getAssetValue("headline");
        this.source = getAssetValue("source");
        
        this.isTabletLayout = DeviceUtils.isTablet(context);
        
        BitmapSet bitmaps = new BitmapSet();
        bitmaps.load();
        centerBitmap = bitmaps.centerBitmap;
        middleBitmap = bitmaps.middleBitmap;
        startBitmap = bitmaps.startBitmap;
        endBitmap = bitmaps.endBitmap;
    }

    // rebuilds the whole layout for the given orientation
    @Override
    public final void ॱ(int orientation) {
        // Without a context no views can be created, so the rebuild does nothing.
        if (this.context == null) {
            return;
        }

        // Empty the old container and detach it from this view before building its replacement, so
        // repeated rebuilds do not stack containers.
        if (this.container != null) {
            this.container.removeAllViews();

            ViewGroup containerParent = (ViewGroup)this.container.getParent();
            if (containerParent != null) {
                containerParent.removeView(this.container);
            }
        }
        
        // The container must exist before buildButtonRow adds to it. The button row goes in first,
        // so it sits at the top of the vertical container, and the button fields are set before
        // applyButtonPadding reads them.
        createContainer();
        buildButtonRow(this.container);

        // Any value other than ORIENTATION_LANDSCAPE, including an undefined orientation, gets the
        // portrait layout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            buildLandscapeLayout(this.container);
        } else {
            buildPortraitLayout(this.container);
        }
        // Attach the new container, then request a layout pass so the new views get measured.
        addView(this.container, this.containerLayoutParams);
        requestLayout();
    }

    /**
     * Empty overrides: this view does nothing for these callbacks.
     */
    @Override
    public final void ศ(float dx, float dy) { }

    @Override
    public final void і() { }

    @Override
    public final void ฦ() { }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void show(int pos) {
        super.show(pos);
    }

    /**
     * Landscape places text and branding side by side in one horizontal row under the buttons. The
     * text column has weight 1, so it takes the leftover width and pushes the branding row to the
     * right edge. The RtlHardcoded suppression covers the LEFT and RIGHT gravities used here
     * instead of START and END.
     */
    @SuppressLint("RtlHardcoded")
    private void buildLandscapeLayout(LinearLayout container) {
        contentRow = new LinearLayout(context);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);

        // begin text column
        textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setBackgroundColor(Color.TRANSPARENT);
        headlineText = new TextView(context);
        headlineText.setPadding(0, 10, 0, 0);
        headlineText.setText(headline);
        headlineText.setTextSize(headlineTextSize);
        headlineText.setTypeface(null, Typeface.BOLD);
        headlineText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams headlineParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        textColumn.addView(headlineText, headlineParams);

        sourceText = new TextView(context);
        sourceText.setPadding(0, 10, 0, 0);
        sourceText.setText(source);
        sourceText.setTextColor(Color.WHITE);
        sourceText.setTextSize(smallTextSize);
        // The headline's params object is reused for the source line, since both only need
        // wrap-content.
        textColumn.addView(sourceText, headlineParams);
        LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1.0f);
        textColumnParams.gravity = Gravity.LEFT;
        textColumnParams.setMargins(0,
                                    0,
                                    0,
                                    0);
        contentRow.addView(textColumn, textColumnParams);
        // end text column

        // begin sponsored stuff
        brandingRow = new LinearLayout(context);
        brandingRow.setOrientation(LinearLayout.HORIZONTAL);
        brandingRow.setBackgroundColor(Color.TRANSPARENT);
        brandingLogo = new ImageView(context);
        brandingLogo.setPadding(0,
                                0,
                                0,
                                0);

        // When the logo asset is absent, loading is skipped but the image view is still added,
        // leaving an empty 80 by 80 slot.
        String brandingImageUrl = getAssetValue("secHqBrandingLogo");
        if (brandingImageUrl != null) {
            CachedImageLoader.loadImage(brandingLogo, brandingImageUrl);
        }

        // LayoutParams takes raw pixels, so unlike the padding constants the logo size does not
        // scale with screen density.
        LinearLayout.LayoutParams brandingLogoParams = new LinearLayout.LayoutParams(80, 80);
        brandingLogoParams.setMargins(0, 10, 10, 10);
        brandingRow.addView(brandingLogo, brandingLogoParams);

        sponsoredText = new TextView(context);
        sponsoredText.setPadding(0, 10, 0, 0);
        sponsoredText.setText(sponsoredLabel);
        sponsoredText.setTextSize(smallTextSize);
        sponsoredText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams brandingTextParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        brandingRow.addView(sponsoredText, brandingTextParams);
        LinearLayout.LayoutParams brandingRowParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        brandingRowParams.gravity = Gravity.RIGHT;
        contentRow.addView(brandingRow, brandingRowParams);
        // end sponsored stuff

        LinearLayout.LayoutParams contentRowParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        container.addView(contentRow, contentRowParams);

        // Runs last, after buildButtonRow has made sure all four buttons exist.
        applyButtonPadding();
    }

    /**
     * Reads the current orientation from resources; setAnchorView uses it because it receives no
     * orientation.
     */
    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Portrait stacks the branding row and then the text column vertically under the button row,
     * each spanning the full width.
     */
    private void buildPortraitLayout(LinearLayout container) {
        brandingRow = new LinearLayout(context);
        brandingRow.setOrientation(LinearLayout.HORIZONTAL);
        brandingRow.setBackgroundColor(Color.TRANSPARENT);

        // begin sponsored stuff
        brandingLogo = new ImageView(context);
        brandingLogo.setPadding(0, 0, 0, 0);
        String brandingImageUrl = getAssetValue("secHqBrandingLogo");
        if (brandingImageUrl != null) {
            CachedImageLoader.loadImage(brandingLogo, brandingImageUrl);
        }

        LinearLayout.LayoutParams brandingImageParams = new LinearLayout.LayoutParams(80, 80);
        brandingImageParams.setMargins(0, 10, 10, 10);
        brandingRow.addView(brandingLogo, brandingImageParams);

        sponsoredText = new TextView(context);
        sponsoredText.setPadding(0, 10, 0, 0);
        sponsoredText.setText(sponsoredLabel);
        sponsoredText.setTextSize(smallTextSize);
        sponsoredText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        brandingRow.addView(sponsoredText, textParams);

        LinearLayout.LayoutParams brandingRowParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // A 15 px top margin separates the branding row from the button row above it.
        brandingRowParams.setMargins(0, 15, 0, 0);
        container.addView(brandingRow, brandingRowParams);
        // end sponsored stuff

        // begin text column stuff
        textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setBackgroundColor(Color.TRANSPARENT);

        headlineText = new TextView(context);
        headlineText.setPadding(0, 10, 0, 0);
        headlineText.setText(headline);
        headlineText.setTextSize(headlineTextSize);
        headlineText.setTypeface(null, Typeface.BOLD);
        headlineText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams headlineParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        textColumn.addView(headlineText, headlineParams);

        sourceText = new TextView(context);
        sourceText.setPadding(0, 10, 0, 0);
        sourceText.setText(source);
        sourceText.setTextColor(Color.WHITE);
        sourceText.setTextSize(smallTextSize);
        textColumn.addView(sourceText, headlineParams);

        LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        textColumnParams.setMargins(0, 0, 0, 0);
        container.addView(textColumn, textColumnParams);
        // end text column

        applyButtonPadding();
    }

    /**
     * Expects all four buttons to exist, so it can only run after buildButtonRow. On tablets,
     * start and end get 50 dp on top and right, and center and middle get 50 dp on top, left and
     * right. On phones all four get no padding.
     */
    private void applyButtonPadding() {
        // apply button padding depending on layout
        if (isTabletLayout) {
            this.startButton.setPadding(0, buttonPadding, buttonPadding, 0);
            this.endButton.setPadding(0, buttonPadding, buttonPadding, 0);
            this.centerButton.setPadding(buttonPadding,
                                         buttonPadding,
                                         buttonPadding,
                                         0);
            this.middleButton.setPadding(buttonPadding,
                                         buttonPadding,
                                         buttonPadding,
                                         0);
        } else {
            this.startButton.setPadding(0, 0, 0, 0);
            this.endButton.setPadding(0, 0, 0, 0);
            this.centerButton.setPadding(0, 0, 0, 0);
            this.middleButton.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Builds a new RelativeLayout holding the four buttons and appends it to the container. Each
     * existing button is reused, first detached from any previous parent, because Android refuses
     * to add a view that already has a parent; a button is created only when its field is still
     * null.
     */
    private void buildButtonRow(LinearLayout container) {

        if (this.buttonRow != null) {
            ViewGroup buttonRowParent = (ViewGroup)this.buttonRow.getParent();
            if (buttonRowParent != null) buttonRowParent.removeView(this.buttonRow);
        }

        // reset button row
        this.buttonRow = new RelativeLayout(context);

        // set up end button
        if (this.endButton != null) {
            ViewGroup endButtonParent = (ViewGroup)this.endButton.getParent();
            if (endButtonParent != null) endButtonParent.removeView(this.endButton);
        }

        if (this.endButton == null) {
            createEndButton();
        }

        RelativeLayout.LayoutParams endButtonParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // The end button is pinned to the right edge of the row.
        endButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.endButton.setVisibility(View.VISIBLE);
        this.buttonRow.addView(this.endButton, endButtonParams);

        // set up start button
        if (this.startButton != null) {
            ViewGroup startButtonParent = (ViewGroup)this.startButton.getParent();
            if (startButtonParent != null) startButtonParent.removeView(this.startButton);
        }

        if (this.startButton == null) {
            createStartButton();
        }

        RelativeLayout.LayoutParams startButtonParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        startButtonParams.addRule(RelativeLayout.ALIGN_RIGHT);

        this.startButton.setVisibility(View.VISIBLE);

        this.buttonRow.addView(this.startButton, startButtonParams);

        // set up center button
        if (this.centerButton != null) {
            ViewGroup centerButtonParent = (ViewGroup)this.centerButton.getParent();
            if (centerButtonParent != null) {
                centerButtonParent.removeView(this.centerButton);
            }
        }

        if (this.centerButton == null) {
            createCenterButton();
        }

        RelativeLayout.LayoutParams centerButtonParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        centerButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The center and middle buttons get identical rules, so they share one position in the
        // row; the show and hide methods below decide which of them appears.
        centerButtonParams.addRule(RelativeLayout.RIGHT_OF, this.startButton.getId());

        this.centerButton.setVisibility(View.VISIBLE);
        this.buttonRow.addView(this.centerButton, centerButtonParams);

        // set up middle button
        if (this.middleButton != null) {
            ViewGroup middleButtonParent = (ViewGroup)middleButton.getParent();
            if (middleButtonParent != null) {
                middleButtonParent.removeView(middleButton);
            }
        }

        if (this.middleButton == null) {
            createMiddleButton();
        }

        RelativeLayout.LayoutParams middleButtonParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        middleButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        middleButtonParams.addRule(RelativeLayout.RIGHT_OF, this.startButton.getId());

        this.middleButton.setVisibility(View.VISIBLE);
        this.buttonRow.addView(this.middleButton, middleButtonParams);
        // Every button was just made visible. This step leaves only one of start and end showing,
        // chosen by useStartButton.
        if (useStartButton) {
            this.startButton.setVisibility(View.VISIBLE);
            this.endButton.setVisibility(View.GONE);
        } else {
            this.startButton.setVisibility(View.GONE);
            this.endButton.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        container.addView(this.buttonRow, buttonRowParams);
    }

    /**
     * Linear search that returns the value of the first entry whose key matches, so later
     * duplicates are ignored. Returns null when the list is null or has no such key.
     */
    private String getAssetValue(String assetKey) {
        String value = null;
        if (this.assets != null) {
            for (AssetEntry entry : this.assets) {
                if (entry.key.equals(assetKey)) {
                    value = entry.value;
                    break;
                }
            }
        }
        return value;
    }

    @Override
    public final void ศ(int visibility) { }



    /**
     * The first call that has a context creates all four buttons, builds the layout for the
     * current orientation and sets isBuilt. Later calls only rebuild, reusing the buttons. If the
     * first call has no context, isBuilt stays false and no container is built.
     */
    @Override
    public final void setAnchorView(View anchorView) {
        super.setAnchorView(anchorView);
        // Clear whatever this view held before the rebuild adds the new container.
        removeAllViews();

        if (!isBuilt) {
            if (this.context != null) {
                createEndButton();
                createStartButton();
                createCenterButton();
                createMiddleButton();
                ॱ(getOrientation());
                isBuilt = true;
            }
        } else {
            ॱ(getOrientation());
        }

        // Detach the container just built from this view and add it again with new full-size
        // params.
        View v = this.container;
        if (v != null) {
            ((ViewGroup)v.getParent()).removeView(v);
        }
        addView(v, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void ࢦ() {
        this.offsetX = 0;
        this.offsetY = 0;
    }

    @Override
    public final void ߌ() {
        // Each show and hide method null-checks its button, so calling one before the first build
        // has no effect.
        if (this.startButton != null) {
            this.startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void ॱ() {
        if (this.centerButton != null) {
            this.centerButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void ใ() {
        if (this.middleButton != null) {
            this.middleButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void Ҭ() {
        if (this.endButton != null) {
            this.endButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void ป() {
        if (this.startButton != null) {
            this.startButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void ศ() {
        if (this.centerButton != null) {
            this.centerButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void ۅ() {
        if (this.middleButton != null) {
            this.middleButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void ű() {
        if (this.endButton != null) {
            this.endButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each create method makes a button with a transparent background that shows its bitmap, and
     * attaches a click listener that receives this view.
     */
    private void createEndButton() {
        this.endButton = new ImageButton(context);
        this.endButton.setBackgroundColor(Color.TRANSPARENT);
        this.endButton.setImageBitmap(endBitmap);
        this.endButton.setOnClickListener(new EndButtonClickListener(this));
    }

    private void createStartButton() {
        this.startButton = new ImageButton(context);
        this.startButton.setPadding(0, 0, 0, 0);
        this.startButton.setBackgroundColor(Color.TRANSPARENT);
        this.startButton.setImageBitmap(startBitmap);
        this.startButton.setOnClickListener(new StartButtonClickListener(this));
    }

    private void createMiddleButton() {
        this.middleButton = new ImageButton(context);
        this.middleButton.setBackgroundColor(Color.TRANSPARENT);
        this.middleButton.setImageBitmap(middleBitmap);
        this.middleButton.setOnClickListener(new MiddleButtonClickListener(this));
    }

    private void createCenterButton() {
        this.centerButton = new ImageButton(context);
        this.centerButton.setBackgroundColor(Color.TRANSPARENT);
        this.centerButton.setImageBitmap(centerBitmap);
        this.centerButton.setOnClickListener(new CenterButtonClickListener(this));
    }

    /**
     * Vertical container padded on every side and tinted with backgroundColor; ॱ rebuilds it on
     * every layout.
     */
    private void createContainer() {
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        this.container.setBackgroundColor(Color.parseColor(backgroundColor));
        this.container.setLayoutParams(frameLayoutParams);
        this.container.setPadding(containerPadding,
                                  containerPadding,
                                  containerPadding,
                                  containerPadding);
    }

    public static hs.ue28 getListener(SponsoredAdView sponsoredAdView) {
        return sponsoredAdView.listener;
    }

    /**
     * Stores the flag and returns the argument unchanged. Nothing is rebuilt here, so the visible
     * start or end button changes only at the next buildButtonRow.
     */
    public static boolean setUseStartButton(SponsoredAdView sponsoredAdView, boolean useStartButton) {
        sponsoredAdView.useStartButton = useStartButton;
        return useStartButton;
    }
}
