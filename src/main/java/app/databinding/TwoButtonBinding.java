/*
 * Holds a FrameLayout root with positiveButton, negativeButton and messageText, and returns the
 * root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TwoButtonBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final Button positiveButton;

    public final Button negativeButton;

    public final TextView messageText;

    /**
     * Both buttons share the Button type, so exchanging the first two arguments after rootView
     * compiles and swaps their fields.
     */
    public TwoButtonBinding(FrameLayout rootView,
            Button positiveButton,
            Button negativeButton,
            TextView messageText) {
        this.root = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.messageText = messageText;
    }

    @Override
    public View a() {
        return root;
    }
}
