/*
 * Binds one gift row. inflate creates the avatar row layout, and the constructor looks up the
 * avatar, level and text views inside the given root. a() returns that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tangyu.yutian.R;

/** A voice room's gift row (layout room_message_system_avatar_item): the sender's avatar, level and the text. */
public final class RoomMessageSystemGiftItemBinding implements j1.d0.a_2 {
    public final LinearLayout root;

    public final SimpleDraweeView avatar;

    public final TextView charmAndGenerosityLevel;
    public final TextView textView;

    /**
     * Looks up its children itself, so any already-inflated LinearLayout of this layout can be
     * wrapped directly. An id absent from it leaves that field null.
     */
    public RoomMessageSystemGiftItemBinding(LinearLayout rootView) {
        this.root = rootView;
        this.avatar = rootView.findViewById(R.id.avatar);
        // The welcome row binding inflates the same layout but does not bind this view.
        this.charmAndGenerosityLevel = rootView.findViewById(R.id.charm_and_generosity_level);
        this.textView = rootView.findViewById(R.id.text_view);
    }

    @Override
    public View a() {
        return root;
    }

    public static RoomMessageSystemGiftItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.room_message_system_avatar_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new RoomMessageSystemGiftItemBinding((LinearLayout) view);
    }
}
