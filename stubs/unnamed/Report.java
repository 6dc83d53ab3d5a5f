// Stand-in for a Flurry Pulse callback report: the url it is sent to.
package unnamed;

public class Report {
    public final String url;

    public Report(String url) {
        this.url = url;
    }
}
