/*
 * Finds the reward dialog's views once, when the layout is built, and keeps them in fields, so the
 * dialog fills the three task rows and wires its buttons without further lookups; a() returns the
 * root.
 */
package app.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tangyu.yutian.R;

/**
 * The new-user reward dialog (layout dialog_new_user_reward): the three tasks' icons and labels,
 * the claim button and the close button.
 */
public final class DialogNewUserRewardBinding implements j1.d0.a_2 {
    public final View root;

    public final ImageView ivOneTask;

    public final TextView tvOneTask;

    public final ImageView ivTwoTask;

    public final TextView tvTwoTask;

    public final ImageView ivThreeTask;

    public final TextView tvThreeTask;

    public final TextView btnReceiveAward;

    public final View close;

    /**
     * Private, so a binding exists only through inflate(); each field is searched for under root
     * and is null if the layout lacks that id.
     */
    private DialogNewUserRewardBinding(View root) {
        this.root = root;
        this.ivOneTask = root.findViewById(R.id.ivOneTask);
        this.tvOneTask = root.findViewById(R.id.tvOneTask);
        this.ivTwoTask = root.findViewById(R.id.ivTwoTask);
        this.tvTwoTask = root.findViewById(R.id.tvTwoTask);
        this.ivThreeTask = root.findViewById(R.id.ivThreeTask);
        this.tvThreeTask = root.findViewById(R.id.tvThreeTask);
        this.btnReceiveAward = root.findViewById(R.id.btnReceiveAward);
        this.close = root.findViewById(R.id.close);
    }

    public static DialogNewUserRewardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that root is the layout itself, then added to parent by hand;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_new_user_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogNewUserRewardBinding(root);
    }

    @Override
    public View a() {
        return root;
    }
}
