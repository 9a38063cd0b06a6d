package com.tangyu.yutian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tangyu.yutian.R;

/**
 * A family chat's row that asks its members to greet a user who may join (layout
 * item_chat_receive_lead_you_join_family): the user's avatar, name and description, and below a
 * line the welcome and question buttons.
 */
public final class ItemChatReceiveLeadYouJoinFamilyBinding implements j1.d0.a_2 {
    public final View root;

    public final SimpleDraweeView avatar;

    public final TextView name;

    public final TextView desc;

    public final View line;

    public final View actionLayout;

    public final TextView welcome;

    public final TextView question;

    private ItemChatReceiveLeadYouJoinFamilyBinding(View root) {
        this.root = root;
        this.avatar = root.findViewById(R.id.avatar);
        this.name = root.findViewById(R.id.name);
        this.desc = root.findViewById(R.id.desc);
        this.line = root.findViewById(R.id.line);
        this.actionLayout = root.findViewById(R.id.action_layout);
        this.welcome = root.findViewById(R.id.welcome);
        this.question = root.findViewById(R.id.question);
    }

    public static ItemChatReceiveLeadYouJoinFamilyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chat_receive_lead_you_join_family, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemChatReceiveLeadYouJoinFamilyBinding(root);
    }

    @Override
    public View a() {
        return root;
    }
}
