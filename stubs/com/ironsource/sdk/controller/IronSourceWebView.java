package com.ironsource.sdk.controller;

import unnamed.OfferwallListener;

/**
 * Stands in for the ironSource SDK's web controller, reduced to the offerwall listener it reports
 * to and its callback object (u6c5, which names its controller this$0). No offerwall is shown here.
 */
public class IronSourceWebView {
    public final OfferwallListener offerwallListener;

    public IronSourceWebView(OfferwallListener offerwallListener) {
        this.offerwallListener = offerwallListener;
    }

    public static OfferwallListener Ͼ(IronSourceWebView webView) {
        return webView.offerwallListener;
    }

    public static class u6c5 {
        public final IronSourceWebView this$0;

        public u6c5(IronSourceWebView webView) {
            this.this$0 = webView;
        }
    }
}
