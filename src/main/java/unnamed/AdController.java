/*
 * Contract for an ad unit: load it, check readiness, show it in an activity, release it, attach a
 * listener.
 */
package unnamed;

import android.app.Activity;

public interface AdController {

    void loadAd(String customData);

    boolean isAdReady();

    void showAd(Activity activity, String adId, String customData);

    void destroy();

    void setListener(AdControllerListener listener);
}
