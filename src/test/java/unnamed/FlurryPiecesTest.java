/*
 * Exercises ad-SDK pieces under Robolectric by building each task, listener or view directly,
 * running it on the test thread, then checking the fields, intents, toasts and activity state it
 * leaves behind. Several pieces are process-wide singletons shared by all tests (AppContextHolder,
 * AdManager, EventLog, ListenerRegistry, ReportDispatcher), so setUp installs the application
 * context before each test and tests clear or read that shared state themselves. Work posted to
 * the ads background thread is waited out with drainBackground, and work posted to the main thread
 * is run by idling the main looper, in that order when both are involved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryTileAdActivity;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.flurry.sdk.ads.ch;
import com.flurry.sdk.ads.hi;
import com.flurry.sdk.ads.ht;
import com.flurry.sdk.ads.it;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlurryPiecesTest {

    /**
     * The Robolectric application, set again by setUp before each test and used as the context for
     * every view built here.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stored in a process-wide holder so SDK code that looks the context up finds this test's
        // application; it must be set before any piece reads it.
        AppContextHolder.getInstance().context = app;
    }

    /** Waits until the ads background thread has run what was posted before. */
    private static void drainBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The background handler runs posts in order, so once this countdown runs, every task
        // posted before it has finished.
        AdManager.getInstance().postOnBackgroundHandler(done::countDown);
        // Fails the test instead of hanging if the background thread does not reach the post
        // within five seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void tileMessagesAreRoutedByTopicAndCloseTheTile() {
        // setup() drives the activity through create, start and resume, so its tileView exists and
        // isFinishing starts false.
        FlurryTileAdActivity activity = Robolectric.buildActivity(FlurryTileAdActivity.class).setup().get();
        it tile = activity.tileView;
        it.ue1b receiver = new it.ue1b(tile);
        // Only three messages carry a topic the receiver acts on with the data it needs: the first
        // sets the landing URL, tileRendered records one event and setupRequest counts one
        // request; the data-less click, unknown topic, empty object and non-JSON text change none
        // of the checked fields.
        for (String message : new String[]{
                "{\"topic\":\"internalClick\",\"data\":{\"landingPageUrl\":\"https://ads.test/landing\"}}",
                "{\"topic\":\"tileRendered\"}", "{\"topic\":\"setupRequest\"}",
                "{\"topic\":\"internalClick\"}", "{\"topic\":\"unknown\"}", "{}", "not json"}) {
            // Each task runs synchronously, so the receiver sees the messages in array order.
            new ReceivedMessageTask(receiver, message).run();
        }
        // The later data-less internalClick did not clear the URL set by the first message.
        assertEquals("https://ads.test/landing", tile.landingPageUrl);
        assertEquals(Collections.singletonList(AdEventType.EV_PAGE_LOAD_FINISHED), tile.events);
        assertEquals(1, tile.setupRequests);
        assertFalse(activity.isFinishing());
        // Closing is checked last because it finishes the activity, which none of the earlier
        // messages may do.
        new ReceivedMessageTask(receiver, "{\"topic\":\"close\"}").run();
        assertTrue(activity.isFinishing());

        FlurryTileAdActivity second = Robolectric.buildActivity(FlurryTileAdActivity.class).setup().get();
        // A fresh activity is used so this close is not masked by the first one already finishing.
        new TileCloseTask(second.tileView).run();
        assertTrue(second.isFinishing());
        FlurryTileAdActivity third = Robolectric.buildActivity(FlurryTileAdActivity.class).setup().get();
        AdCallbackForwarder forwarder = new AdCallbackForwarder(third.tileView, "stored");
        // The argument is recorded before the string given to the constructor, as the expected tag
        // order shows.
        forwarder.a("incoming");
        assertEquals(Arrays.asList("incoming", "stored"), third.tileView.tags);
        // The no-argument call closes the tile and so finishes its activity.
        forwarder.a();
        assertTrue(third.isFinishing());
    }

    @Test
    public void nativeAdEventsReachTheMatchingListenerCall() {
        List<String> calls = new ArrayList<>();
        // Each callback appends a marker, so the list shows which calls arrived and in what order;
        // errors are written as type and code.
        FlurryAdNativeListener listener = new FlurryAdNativeListener() {
            public void onFetched(FlurryAdNative ad) { calls.add("fetched"); }
            public void onError(FlurryAdNative ad, ErrorType type, int code) { calls.add(type + ":" + code); }
            public void onOpen(FlurryAdNative ad) { calls.add("open"); }
            public void onClose(FlurryAdNative ad) { calls.add("close"); }
            public void onAppExit(FlurryAdNative ad) { calls.add("exit"); }
            public void onClicked(FlurryAdNative ad) { calls.add("clicked"); }
            public void onImpressionLogged(FlurryAdNative ad) { calls.add("impression"); }
            public void onExpanded(FlurryAdNative ad) { calls.add("expanded"); }
            public void onCollapsed(FlurryAdNative ad) { calls.add("collapsed"); }
        };
        NativeAdHolder holder = new NativeAdHolder();
        holder.nativeAd = new FlurryAdNative();
        // EventLog is a singleton, so events left by earlier tests are cleared before this one
        // counts.
        EventLog.getInstance().events.clear();
        new NativeAdEventTask(holder, new NativeAdEvent(NativeAdEvent.Type.kOnFetched, null), listener).run();
        // kUnfilled reaches the listener as code 1 with type FETCH; the click failure next gives
        // CLICK with the same code.
        new NativeAdEventTask(holder, new NativeAdEvent(NativeAdEvent.Type.kOnFetchFailed, AdErrorCode.kUnfilled), listener).run();
        new NativeAdEventTask(holder, new NativeAdEvent(NativeAdEvent.Type.kOnClickFailed, AdErrorCode.kUnfilled), listener).run();
        new NativeAdEventTask(holder, new NativeAdEvent(NativeAdEvent.Type.kOnCollapsed, null), listener).run();
        // Each event yields exactly one listener call, matching its type.
        assertEquals(Arrays.asList("fetched", "FETCH:1", "CLICK:1", "collapsed"), calls);
        // Only the fetch and the fetch failure are logged; the click failure and the collapse add
        // no entry.
        assertEquals(Arrays.asList("nativeAdReady", "nativeAdUnfilled"), EventLog.getInstance().events);
    }

    @Test
    public void agentTracksActivityLifecycleThroughTheBus() throws Exception {
        // Its ใ field is read before and after lifecycle changes to see whether the agent acted on
        // them.
        ch provider = new ch();
        List<BusMessage> reports = new ArrayList<>();
        BusListener<BusMessage> reportListener = reports::add;
        // Collects every message published under ReportingEvent.NAME so the disabled state can be
        // checked below.
        ListenerRegistry.getInstance().addListenerIfAbsent(ReportingEvent.NAME, reportListener);
        // Touching the singleton creates the manager before any activity starts, so the activity
        // built next is seen by it.
        AgentLifecycleManager.getInstance();
        Robolectric.buildActivity(Activity.class).setup();
        // Lifecycle handling is posted to the ads background thread, so it must drain before the
        // flag is read.
        drainBackground();
        assertTrue(provider.ใ);

        AgentLifecycleManager.setEnabled(false);
        drainBackground();
        // Disabling publishes a ReportingEvent with state DISABLED, the first message the listener
        // got in this test.
        assertEquals(ReportingEvent.State.DISABLED, ((ReportingEvent) reports.get(0)).state);

        // After release, and with the flag reset by hand, a new activity must leave the flag
        // false.
        AgentLifecycleManager.release();
        provider.ใ = false;
        Robolectric.buildActivity(Activity.class).setup();
        drainBackground();
        assertFalse(provider.ใ);

        com.flurry.sdk.by network = new com.flurry.sdk.by();
        // The listener is driven directly with events, with no real lifecycle; its ใ field must
        // stay false on PAUSED and turn true on RESUMED.
        ActivityLifecycleListener listener = new ActivityLifecycleListener(network);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        listener.onStateChanged(new ActivityEvent(activity, ActivityEvent.PAUSED));
        assertFalse(network.ใ);
        listener.onStateChanged(new ActivityEvent(activity, ActivityEvent.RESUMED));
        assertTrue(network.ใ);
    }

    @Test
    public void cachedImagesReachTheSponsoredOverlayAndClearTaskEmptiesTheCache() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4 by 4 PNG is encoded so the cache holds bytes that decode to a bitmap.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AssetCacheManager cache = AdManager.getInstance().getAssetCacheManager();
        // Stored under its URL before the overlay asks for it, so the logo lookup below finds it.
        cache.store("https://ads.test/logo.png", new ByteArrayInputStream(png.toByteArray()));

        // Asset names select which view each value fills: headline and source become text,
        // secHqBrandingLogo names the cached image.
        SponsoredAdView overlay = new SponsoredAdView(app, null, Arrays.asList(
                new AssetEntry("headline", "Big sale"), new AssetEntry("source", "Shop"),
                new AssetEntry("secHqBrandingLogo", "https://ads.test/logo.png")), 0, false);
        overlay.setAnchorView(new View(app));
        // Runs the work the overlay posted to the main thread before its views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The Sponsored label comes from the overlay itself, not from the asset list.
        assertEquals("Sponsored", overlay.sponsoredText.getText().toString());
        assertEquals("Big sale", overlay.headlineText.getText().toString());
        assertEquals("Shop", overlay.sourceText.getText().toString());
        assertTrue(overlay.brandingLogo.getDrawable() instanceof BitmapDrawable);
        // The overlay holds its content in container as a direct child.
        assertSame(overlay, overlay.container.getParent());

        ImageView missing = new ImageView(app);
        // This URL was never stored; the background drain and main-thread idle let any result
        // arrive before the checks.
        CachedImageLoader.loadImage(missing, "https://ads.test/other.png");
        drainBackground();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(missing.getDrawable());
        // A failed lookup leaves no cache entry behind.
        assertNull(cache.getCachedFile("https://ads.test/other.png"));

        // Run with a null argument, the clear task still removes the earlier logo from the shared
        // cache.
        new AssetCacheClearTask(null).run();
        assertNull(cache.getCachedFile("https://ads.test/logo.png"));
    }

    @Test
    public void sponsoredOverlayEndButtonSitsAtTheRightEdge() {
        // With no assets the overlay still builds its button row.
        SponsoredAdView overlay = new SponsoredAdView(app, null, Collections.emptyList(), 0, false);
        overlay.setAnchorView(new View(app));
        // Exact 480 by 800 specs fix the size so the button positions are deterministic.
        overlay.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 480, 800);
        // endButton's right edge equals the row's width, so it sits flush with the row's right
        // side.
        assertEquals(overlay.buttonRow.getWidth(), overlay.endButton.getRight());
    }

    @Test
    public void nativeVideoReplacesTheVideoViewAndClickOpensTheAd() {
        ItemPresenter presenter = new ItemPresenter(app);
        FrameLayout container = new FrameLayout(app);
        // Running the task leaves two children in the container: a hidden SurfaceView first and
        // the presenter's video view second.
        new NativeVideoPlayTask(null, presenter, "https://ads.test/v.mp4", true, container).run();
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof SurfaceView);
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        hi video = presenter.videoView;
        assertSame(video, container.getChildAt(1));
        // The player view sits inside the video view, holds the given URI in ป and is already
        // playing.
        ht player = presenter.videoController.playerView;
        assertSame(video, player.getParent());
        assertEquals(Uri.parse("https://ads.test/v.mp4"), player.ป);
        assertTrue(player.isPlaying());

        RelativeLayout layout = new RelativeLayout(app);
        // The bitmap becomes the layout's background drawable.
        new BackgroundBitmapTask(video, layout, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)).run();
        assertTrue(layout.getBackground() instanceof BitmapDrawable);

        // The click listener reads the click URL, phone number and a weak reference to the view
        // from the presenter, so all three are set first.
        presenter.clickUrl = "https://ads.test/click";
        presenter.callNumber = "5550100";
        presenter.viewReference = new WeakReference<>(video);
        Button button = new Button(app);
        // The tag selects the action; CLICK_TO_CALL starts a dial intent whose tel: URI is built
        // from callNumber.
        button.setTag(ItemAction.Type.CLICK_TO_CALL.value);
        new ButtonClickListener(presenter, button).onClick(button);
        // Robolectric records started activities instead of launching them; each call returns and
        // removes the next one.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
        // CLICK_THROUGH opens clickUrl as the intent data.
        button.setTag(ItemAction.Type.CLICK_THROUGH.value);
        new ButtonClickListener(presenter, button).onClick(button);
        assertEquals("https://ads.test/click", shadowOf(app).getNextStartedActivity().getDataString());
        // Both button actions count as clicks on the presenter.
        assertEquals(2, presenter.clicks);
    }

    @Test
    public void bannerRotatesOnlyWhenShownWithAnInterval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BannerAdObject banner = new BannerAdObject("space", container);
        // A new banner has no rotation interval, so rotation requests nothing.
        new BannerRotationTask(banner).run();
        assertEquals(0, banner.adRequester.requests);
        banner.rotationInterval = 30;
        // With an interval of 30 and a visible container, one ad request is made.
        new BannerRotationTask(banner).run();
        assertEquals(1, banner.adRequester.requests);
        container.setVisibility(View.GONE);
        // A hidden container blocks rotation, so the count stays at one.
        new BannerRotationTask(banner).run();
        assertEquals(1, banner.adRequester.requests);
        AdLoader loader = new AdLoader();
        loader.adObject = banner;
        // The refresh task requests through the loader's ad object even though the container is
        // still GONE.
        new AdRefreshTask(loader).run();
        assertEquals(2, banner.adRequester.requests);
        // A failing task is logged, not thrown.
        new BannerRotationTask(null).run();
    }

    @Test
    public void pulseReportsAreSentAndTheirResponseToasted() {
        Report report = new Report("https://pulse.test/cb");
        // ReportDispatcher keeps its queue and sender in static fields, so the report is queued
        // there before dispatch.
        ReportDispatcher.queued.add(report);
        // The first dispatch creates the sender, a KeptReports here, and hands it the queued
        // report.
        new ListDispatchTask(null).run();
        ReportDispatcher.Sender sender = ReportDispatcher.sender;
        assertEquals(Collections.singletonList(report), ((ReportDispatcher.KeptReports) sender).sent);
        // A second dispatch reuses the sender made by the first.
        new ListDispatchTask(null).run();
        assertSame(sender, ReportDispatcher.sender);

        // The toast text joins the report's URL and the given response code.
        new HttpResponseToast(null, new ReportInfo(report, 200)).run();
        assertEquals("PulseCallbackReportInfo HTTP Response Code: 200 for url: https://pulse.test/cb",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskAdaptersHandTheirObjectOn() {
        // Each adapter wraps one object and, when run, makes one call on it, checked through a
        // counter or flag.
        Owner owner = new Owner();
        new OwnerCallback(owner).run();
        assertEquals(1, owner.refreshes);
        Worker worker = new Worker();
        new OwnerRunnable(worker).run();
        assertEquals(1, worker.processed);
        ResourceOwner resource = new ResourceOwner();
        new ReleaseTask(resource).run();
        assertTrue(resource.released);
        ResultHandler handler = new ResultHandler();
        Result result = new Result();
        // The callback is built around the handler, and the dispatcher passes the result through
        // it into handler.results.
        new ResultDispatcher(new ResultHandler.Callback(handler), result).run();
        assertEquals(Collections.singletonList(result), handler.results);

        PlayerHolder holder = new PlayerHolder();
        // With no player set, the task does nothing and does not throw.
        new StopReleaseTask(holder).run();
        holder.player = new Player();
        new StopReleaseTask(holder).run();
        // With a player, the task both stops and releases it.
        assertTrue(holder.player.stopped && holder.player.released);
    }
}
