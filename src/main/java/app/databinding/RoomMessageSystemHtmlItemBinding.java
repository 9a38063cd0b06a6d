/*
 * Binds one html system row. It inflates the same text layout as the announcement binding, and as
 * there, the root TextView doubles as textView. a() returns it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tangyu.yutian.R;

/** A voice room's html system message row (layout room_message_system_text_item): its text. */
public final class RoomMessageSystemHtmlItemBinding implements j1.d0.a_2 {
    public final TextView root;

    public final TextView textView;

    public RoomMessageSystemHtmlItemBinding(TextView rootView) {
        this.root = rootView;
        // The same object as root.
        this.textView = rootView;
    }

    @Override
    public View a() {
        return root;
    }

    public static RoomMessageSystemHtmlItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Cast to TextView because the layout's root is the text itself; any other root type
        // throws ClassCastException here.
        View view = inflater.inflate(R.layout.room_message_system_text_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new RoomMessageSystemHtmlItemBinding((TextView) view);
    }
}
