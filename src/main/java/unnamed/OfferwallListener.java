package unnamed;

/**
 * Told when an offerwall has been shown, with its placement.
 */
public interface OfferwallListener {
    void onOWShowSuccess(String placementId);
}
