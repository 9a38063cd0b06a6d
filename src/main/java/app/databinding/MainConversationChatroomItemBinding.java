/*
 * Wraps one inflated chat-room row so callers reach its icon, name, description and time views
 * through fields. inflate builds the views and looks them up, the constructor only stores them,
 * and a() returns the row's root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tangyu.yutian.R;

/** The chat room row of the conversation list (main_conversation_chatroom_item). */
public final class MainConversationChatroomItemBinding implements j1.d0.a_2 {
    public final LinearLayout root;

    public final SimpleDraweeView icon;

    public final TextView name;

    public final TextView desc;

    public final TextView timeDesc;

    public MainConversationChatroomItemBinding(LinearLayout rootView, SimpleDraweeView icon, TextView name,
            TextView desc, TextView timeDesc) {
        this.root = rootView;
        this.icon = icon;
        this.name = name;
        this.desc = desc;
        this.timeDesc = timeDesc;
    }

    @Override
    public View a() {
        return root;
    }

    public static MainConversationChatroomItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent but not attached, so the parent's layout params apply to the
        // root. Attaching happens separately below, and only on request.
        View root = inflater.inflate(R.layout.main_conversation_chatroom_item, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // None of these lookups is checked, so an id missing from the layout leaves its field
        // null.
        return new MainConversationChatroomItemBinding((LinearLayout) root, root.findViewById(R.id.icon),
                root.findViewById(R.id.name), root.findViewById(R.id.desc), root.findViewById(R.id.time_desc));
    }
}
