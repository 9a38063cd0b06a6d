/*
 * Binds the user panel layout. inflate makes the root view and may attach it; the private
 * constructor looks up each child view once and stores it in a final field, so callers reach the
 * views directly without more lookups. The action list gets a four-span grid layout manager here,
 * so callers only set its adapter. a() hands back the root view.
 */
package app.module.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovik.base.view.list.SafeGridLayoutManager;
import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.obvovik.lanling.view.text.UserNameTextView;
import com.obvovik.lanling.widget.UserSexAgeTextView;
import com.tangyu.yutian.R;

/**
 * The user panel (layout user_panel_dialog): avatar, name, sex and age, place, more button,
 * soliloquy, charm and generosity, and the grid of actions (one column per action).
 */
public final class UserPanelDialogBinding implements j1.d0.a_2 {
    public final View root;

    public final UserAvatarDraweeView avatar;

    public final UserNameTextView name;

    public final UserSexAgeTextView sexAndAge;

    public final TextView locationDesc;

    public final TextView moreButton;

    public final TextView soliloquy;

    public final TextView charmingLayout;

    public final TextView generosityLayout;

    public final RecyclerView actionRecyclerview;

    private UserPanelDialogBinding(View root) {
        this.root = root;
        this.avatar = root.findViewById(R.id.avatar);
        this.name = root.findViewById(R.id.name);
        this.sexAndAge = root.findViewById(R.id.sex_and_age);
        this.locationDesc = root.findViewById(R.id.location_desc);
        this.moreButton = root.findViewById(R.id.more_button);
        this.soliloquy = root.findViewById(R.id.soliloquy);
        this.charmingLayout = root.findViewById(R.id.charming_layout);
        this.generosityLayout = root.findViewById(R.id.generosity_layout);
        this.actionRecyclerview = root.findViewById(R.id.action_recyclerview);
        // Four spans per row. The layout must contain action_recyclerview, or this line throws a
        // NullPointerException.
        actionRecyclerview.setLayoutManager(new SafeGridLayoutManager(root.getContext(), 4));
    }

    public static UserPanelDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is given the parent but told not to attach, so layout params come from the
        // parent and attaching stays the caller's choice.
        View root = inflater.inflate(R.layout.user_panel_dialog, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return new UserPanelDialogBinding(root);
    }

    /**
     * Answers the same root view that was inflated.
     */
    @Override
    public View a() {
        return root;
    }
}
