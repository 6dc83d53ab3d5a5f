/*
 * Runnable that, when run, shows a fixed integer as decimal text in the counter view's text view.
 */
package unnamed;

public final class CounterTextUpdater implements Runnable {
    public final CounterView target;
    public final int value;

    public CounterTextUpdater(CounterView target, int value) {
        super();
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        this.target.textView.setText(String.valueOf(this.value));
    }
}
