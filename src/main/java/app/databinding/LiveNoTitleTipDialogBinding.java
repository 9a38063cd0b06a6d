/*
 * Inflates the tip dialog's layout and finds its tip text and its two buttons by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tangyu.yutian.R;

/** The live rooms' tip dialog without a title (layout live_no_title_tip_dialog): the tip and two buttons. */
public final class LiveNoTitleTipDialogBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final TextView tvTips;

    public final TextView primaryButton;

    public final TextView secondaryButton;

    public LiveNoTitleTipDialogBinding(FrameLayout rootView, TextView tvTips, TextView primaryButton, TextView secondaryButton) {
        this.root = rootView;
        this.tvTips = tvTips;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public static LiveNoTitleTipDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so layout params declared on the root are not applied.
        View root = inflater.inflate(R.layout.live_no_title_tip_dialog, null, false);
        // The root must be a FrameLayout, or the cast throws. The tip's id is tvTips while the
        // buttons use snake_case ids, and a missing id leaves that field null.
        return new LiveNoTitleTipDialogBinding((FrameLayout) root, root.findViewById(R.id.tvTips),
                root.findViewById(R.id.primary_button), root.findViewById(R.id.secondary_button));
    }

    @Override
    public View a() {
        return root;
    }
}
