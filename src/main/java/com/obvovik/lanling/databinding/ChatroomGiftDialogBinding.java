/*
 * Inflates chatroom_gift_dialog and holds its views: inflate builds the tree, adds it to parent if
 * asked, then finds view_bg and gift_receiver_layout for the constructor; a() and getRoot() both
 * return root.
 */
package com.obvovik.lanling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tangyu.yutian.R;

/**
 * The multi-receiver gift panel (layout chatroom_gift_dialog): the shade above the panel that
 * closes it and the receiver row.
 */
public final class ChatroomGiftDialogBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final View viewBg;

    public final LinearLayout giftReceiverLayout;

    public ChatroomGiftDialogBinding(FrameLayout rootView, View viewBg, LinearLayout giftReceiverLayout) {
        this.root = rootView;
        this.viewBg = viewBg;
        this.giftReceiverLayout = giftReceiverLayout;
    }

    @Override
    public View a() {
        return root;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ChatroomGiftDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root itself, so the FrameLayout cast below holds;
        // when attachToParent is true, parent must be non-null and the view is added by hand here
        // instead.
        View root = inflater.inflate(R.layout.chatroom_gift_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ChatroomGiftDialogBinding((FrameLayout) root, root.findViewById(R.id.view_bg),
                root.findViewById(R.id.gift_receiver_layout));
    }
}
