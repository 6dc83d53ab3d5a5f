/*
 * Extends OfferwallBase with a setter for an internal OfferwallListener.
 */
package unnamed;

public interface OfferwallController extends OfferwallBase {
    void setInternalOfferwallListener(final OfferwallListener internalOfferwallListener);
}
