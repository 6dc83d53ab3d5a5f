// Stand-in for the Flurry ads SDK's native ad listener (com.flurry.android.ads.FlurryAdNativeListener).
package com.flurry.android.ads;

import unnamed.ErrorType;

public interface FlurryAdNativeListener {
    void onFetched(FlurryAdNative ad);

    void onError(FlurryAdNative ad, ErrorType type, int errorCode);

    void onOpen(FlurryAdNative ad);

    void onClose(FlurryAdNative ad);

    void onAppExit(FlurryAdNative ad);

    void onClicked(FlurryAdNative ad);

    void onImpressionLogged(FlurryAdNative ad);

    void onExpanded(FlurryAdNative ad);

    void onCollapsed(FlurryAdNative ad);
}
