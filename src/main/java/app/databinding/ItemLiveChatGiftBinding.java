/*
 * Holds the gift row's views, which the constructor finds by id under the row's root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tangyu.yutian.R;

/** A live room's gift row (layout item_live_chat_gift): the giver's avatar, levels and the gift's line. */
public final class ItemLiveChatGiftBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final SimpleDraweeView avatar;

    public final TextView charmAndGenerosityLevel;

    public final TextView textView;

    /**
     * Unlike bindings that take every view as an argument, this one looks the children up itself.
     * A root without one of the ids leaves that field null.
     */
    public ItemLiveChatGiftBinding(FrameLayout rootView) {
        this.root = rootView;
        this.avatar = rootView.findViewById(R.id.avatar);
        this.charmAndGenerosityLevel = rootView.findViewById(R.id.charm_and_generosity_level);
        this.textView = rootView.findViewById(R.id.text_view);
    }

    @Override
    public View a() {
        return root;
    }

    public static ItemLiveChatGiftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent still supplies layout params, and added to it only when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.item_live_chat_gift, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The layout's root must be a FrameLayout, or this cast throws.
        return new ItemLiveChatGiftBinding((FrameLayout) view);
    }
}
