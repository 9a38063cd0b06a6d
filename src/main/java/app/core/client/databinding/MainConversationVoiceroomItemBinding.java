/*
 * Keeps a voice room row's name, description and badge views next to its root, so the list fills
 * them without repeated lookups, and a() returns that root.
 */
package app.core.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tangyu.yutian.R;

/** The promoted voice room row of the conversation list (main_conversation_voiceroom_item). */
public final class MainConversationVoiceroomItemBinding implements j1.d0.a_2 {
    public final LinearLayout root;

    public final TextView name;

    public final TextView desc;

    public final SimpleDraweeView badge;

    public MainConversationVoiceroomItemBinding(LinearLayout rootView, TextView name, TextView desc,
            SimpleDraweeView badge) {
        this.root = rootView;
        this.name = name;
        this.desc = desc;
        this.badge = badge;
    }

    @Override
    public View a() {
        return root;
    }

    public static MainConversationVoiceroomItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, which
        // the cast and lookups below need; the row is then added by hand, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.main_conversation_voiceroom_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout or the cast throws, and an id the layout lacks
        // leaves its field null.
        return new MainConversationVoiceroomItemBinding((LinearLayout) root, root.findViewById(R.id.name),
                root.findViewById(R.id.desc), root.findViewById(R.id.badge));
    }
}
