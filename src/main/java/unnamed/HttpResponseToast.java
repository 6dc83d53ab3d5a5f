/*
 * Runnable that shows a long Toast with the HTTP response code and request URL from a ReportInfo,
 * using the context held by AppContextHolder.
 */
package unnamed;

import android.widget.Toast;

public final class HttpResponseToast implements Runnable {
    public final ReportDispatcher owner;
    public final ReportInfo reportInfo;

    public HttpResponseToast(ReportDispatcher owner, ReportInfo reportInfo) {
        this.owner = owner;
        this.reportInfo = reportInfo;
    }

    @Override
    public final void run() {
        // Toast.makeText needs a thread with a Looper, normally the main thread, so run() should
        // execute there.
        Toast.makeText(
                AppContextHolder.getInstance().context,
                "PulseCallbackReportInfo HTTP Response Code: "
                        + this.reportInfo.responseCode
                        + " for url: "
                        + this.reportInfo.request.url,
                Toast.LENGTH_LONG)
                .show();
    }
}
