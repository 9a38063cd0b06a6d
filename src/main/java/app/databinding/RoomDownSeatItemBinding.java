/*
 * Binds one off-seat member cell. inflate creates the view, checks that the avatar exists and
 * passes both to the constructor, and a() returns the FrameLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tangyu.yutian.R;

/** A voice-room member who is not on a seat (layout room_down_seat_item): the avatar alone. */
public final class RoomDownSeatItemBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final SimpleDraweeView avatar;

    public RoomDownSeatItemBinding(FrameLayout rootView, SimpleDraweeView avatar) {
        this.root = rootView;
        this.avatar = avatar;
    }

    @Override
    public View a() {
        return root;
    }

    public static RoomDownSeatItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so the parent's layout params apply; the add
        // below happens only on request.
        View root = inflater.inflate(R.layout.room_down_seat_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        SimpleDraweeView avatar = root.findViewById(R.id.avatar);
        // A missing avatar fails at inflate time, with its id named in the message, instead of
        // surfacing later as a null field.
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: avatar");
        }
        return new RoomDownSeatItemBinding((FrameLayout) root, avatar);
    }
}
