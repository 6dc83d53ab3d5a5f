package unnamed;

import com.ironsource.sdk.controller.IronSourceWebView;

/**
 * Keeps the success parameter so that onOWShowSuccess is called with it when this runs.
 */
public class OfferwallSuccessRunnable implements Runnable {

    public final IronSourceWebView.u6c5 source;
    public final String param;

    public OfferwallSuccessRunnable(IronSourceWebView.u6c5 source, String param) {
        this.source = source;
        this.param = param;
    }

    @Override
    public void run() {
        IronSourceWebView.Ͼ(source.this$0).onOWShowSuccess(this.param);
    }
}
