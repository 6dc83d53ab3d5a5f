/*
 * Delivers one native-ad event to a FlurryAdNativeListener by switching on the event type and
 * calling the matching listener method with the holder's nativeAd. Successful fetches and unfilled
 * fetch failures are also logged by name to the shared EventLog before the listener is called.
 */
package unnamed;

import com.flurry.android.ads.FlurryAdNativeListener;

public final class NativeAdEventTask extends SafeTask {
    public final NativeAdEvent event;
    public final FlurryAdNativeListener listener;
    public final NativeAdHolder placement;

    public NativeAdEventTask(NativeAdHolder placement, NativeAdEvent event, FlurryAdNativeListener listener) {
        this.placement = placement;
        this.event = event;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.event.type) {
            case kOnFetched:
                EventLog.getInstance().logEvent("nativeAdReady");
                this.listener.onFetched(this.placement.nativeAd);
                return;
            case kOnFetchFailed:
                // Only an unfilled failure is logged; other fetch error codes go straight to
                // onError with ErrorType.FETCH.
                if (this.event.errorCode == AdErrorCode.kUnfilled) {
                    EventLog.getInstance().logEvent("nativeAdUnfilled");
                }
                this.listener.onError(this.placement.nativeAd, ErrorType.FETCH, this.event.errorCode.code);
                return;
            case kOnOpen:
                this.listener.onOpen(this.placement.nativeAd);
                return;
            case kOnClose:
                this.listener.onClose(this.placement.nativeAd);
                return;
            case kOnAppExit:
                this.listener.onAppExit(this.placement.nativeAd);
                return;
            case kOnClicked:
                this.listener.onClicked(this.placement.nativeAd);
                return;
            case kOnClickFailed:
                // Click failures use the same onError callback as fetch failures, told apart only
                // by ErrorType.CLICK; both pass the error code's numeric code.
                this.listener.onError(this.placement.nativeAd, ErrorType.CLICK, this.event.errorCode.code);
                return;
            case kOnImpressionLogged:
                this.listener.onImpressionLogged(this.placement.nativeAd);
                return;
            case kOnExpanded:
                this.listener.onExpanded(this.placement.nativeAd);
                return;
            case kOnCollapsed:
                this.listener.onCollapsed(this.placement.nativeAd);
                return;
            // Any other event type is dropped without calling the listener.
            default:
                return;
        }
    }
}
