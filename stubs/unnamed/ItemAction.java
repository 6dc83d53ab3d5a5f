// Stand-in for the Flurry ads SDK's native ad action kinds.
package unnamed;

public class ItemAction {
    public enum Type {
        CLICK_THROUGH(0), CLICK_TO_CALL(1);

        public final int value;

        Type(int value) {
            this.value = value;
        }
    }
}
