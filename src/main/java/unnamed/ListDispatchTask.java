/*
 * When run, prepares the ReportDispatcher, fetches its pending reports and sends them through its
 * static sender, creating that sender first if it is still null.
 */
package unnamed;

import java.util.List;

public final class ListDispatchTask implements Runnable {
    public final ReportDispatcher handler;

    public ListDispatchTask(ReportDispatcher reportDispatcher) {
        this.handler = reportDispatcher;
    }

    @Override
    public final void run() {
        ReportDispatcher.prepare();
        List<Report> reports = ReportDispatcher.getPendingReports();
        if (ReportDispatcher.sender == null) {
            ReportDispatcher.createSender();
        }
        ReportDispatcher.sender.send(reports);
    }
}
