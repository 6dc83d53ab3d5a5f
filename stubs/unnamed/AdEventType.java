// Stand-in for the Flurry ads SDK's ad event types.
package unnamed;

public enum AdEventType {
    EV_PAGE_LOAD_FINISHED
}
