// Stand-in for the Flurry Pulse report manager: it queues reports and hands them to its sender.
// There is no Pulse server here: the sender keeps what it was given, and no report is answered.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ReportDispatcher {
    public static final List<Report> queued = new ArrayList<>();
    public static Sender sender;

    public interface Sender {
        void send(List<Report> reports);
    }

    /** Nothing is stored between runs here, so there is nothing to load before collecting. */
    public static void prepare() {
    }

    /** Takes the queued reports. */
    public static synchronized List<Report> getPendingReports() {
        List<Report> reports = new ArrayList<>(queued);
        queued.clear();
        return reports;
    }

    public static void createSender() {
        sender = new KeptReports();
    }

    public static final class KeptReports implements Sender {
        public final List<Report> sent = new ArrayList<>();

        @Override
        public void send(List<Report> reports) {
            sent.addAll(reports);
        }
    }
}
