package unnamed;

import android.widget.TextView;

/**
 * A count shown in a text view.
 */
public class CounterView {
    public final TextView textView;

    public CounterView(TextView textView) {
        this.textView = textView;
    }
}
