package unnamed;

import com.ironsource.sdk.controller.IronSourceWebView;

/**
 * Keeps the placement id so that onOWShowSuccess is called with it when this runs.
 */
public class OfferwallSuccessRunnable implements Runnable {

    public final IronSourceWebView.u6c5 source;
    public final String placementId;

    public OfferwallSuccessRunnable(IronSourceWebView.u6c5 source, String placementId) {
        this.source = source;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        IronSourceWebView.Ͼ(source.this$0).onOWShowSuccess(this.placementId);
    }
}
