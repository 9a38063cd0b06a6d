/*
 * Binds a layout whose root is the RecyclerView itself, so root and messageList are one and the
 * same view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tangyu.yutian.R;

/** A live room's chat (layout fragment_live_chat): the list of the room's messages. */
public final class FragmentLiveChatBinding implements j1.d0.a_2 {
    public final RecyclerView root;

    public final RecyclerView messageList;

    public FragmentLiveChatBinding(RecyclerView rootView) {
        this.root = rootView;
        this.messageList = rootView;
    }

    @Override
    public View a() {
        return root;
    }

    public static FragmentLiveChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params, then adds the view
        // only on request. The root must be a RecyclerView, or the cast throws.
        View view = inflater.inflate(R.layout.fragment_live_chat, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new FragmentLiveChatBinding((RecyclerView) view);
    }
}
