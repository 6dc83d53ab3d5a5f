// Stand-in for the Flurry Pulse result of one report: the report and the HTTP response code.
package unnamed;

public class ReportInfo {
    public final Report request;
    public final int responseCode;

    public ReportInfo(Report request, int responseCode) {
        this.request = request;
        this.responseCode = responseCode;
    }
}
