// Stand-in for the Flurry ads SDK's native ad presenter: the ad's views, its video, and the
// click-through and click-to-call actions, which open the ad's url or number.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.flurry.sdk.ads.hi;

import java.lang.ref.WeakReference;

/**
 * Counts clicks in onItemClicked and opens clickUrl or dials callNumber through the held context,
 * adding FLAG_ACTIVITY_NEW_TASK so a non-activity context can start them.
 */
public class ItemPresenter {
    public static final String TAG = "NativeAdPresenter";

    public final Context context;
    public String id;
    public hi videoView;
    public VideoController videoController;
    public WeakReference<View> viewReference = new WeakReference<>(null);
    public String clickUrl;
    public String callNumber;
    public int clicks;

    public ItemPresenter(Context context) {
        this.context = context;
    }

    public Context e() {
        return context;
    }

    public static WeakReference<View> getViewReference(ItemPresenter presenter) {
        return presenter.viewReference;
    }

    public static String getLogTag() {
        return TAG;
    }

    public void onItemClicked() {
        clicks++;
    }

    public static void handleClickToCall(ItemPresenter presenter) {
        start(presenter, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + presenter.callNumber)));
    }

    public static void handleClick(ItemPresenter presenter) {
        start(presenter, new Intent(Intent.ACTION_VIEW, Uri.parse(presenter.clickUrl)));
    }

    private static void start(ItemPresenter presenter, Intent intent) {
        presenter.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
