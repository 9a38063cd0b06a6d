/*
 * Holds the views of one room card, looked up by id in the inflated item_av_room2, for whatever
 * code fills the card.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tangyu.yutian.R;

/**
 * A room card of the voice-room list (layout item_av_room2): its clickable body over the tag's
 * background, the room and owner names, the head count, the tag and the red-packet animation.
 */
public final class ItemAvRoom2Binding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final View itemRoot;

    public final View roomBgView;

    public final TextView roomName;

    public final TextView roomOwnerName;

    public final TextView roomDesc;

    public final TextView roomTagIconText;

    public final LottieAnimationView chatRoomLottieTorviLin;

    /**
     * Each argument is stored as given; all fields are final and are set only here.
     */
    public ItemAvRoom2Binding(FrameLayout rootView, View itemRoot, View roomBgView, TextView roomName,
            TextView roomOwnerName, TextView roomDesc, TextView roomTagIconText,
            LottieAnimationView chatRoomLottieTorviLin) {
        this.root = rootView;
        this.itemRoot = itemRoot;
        this.roomBgView = roomBgView;
        this.roomName = roomName;
        this.roomOwnerName = roomOwnerName;
        this.roomDesc = roomDesc;
        this.roomTagIconText = roomTagIconText;
        this.chatRoomLottieTorviLin = chatRoomLottieTorviLin;
    }

    @Override
    public View a() {
        return root;
    }

    /**
     * Inflates with parent so the root gets its layout params, but unattached, and adds it to
     * parent only when attachToParent is true.
     */
    public static ItemAvRoom2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_av_room2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to FrameLayout, so the layout's root must be one. Each child comes from
        // findViewById, which returns null for an id the layout lacks, and that null is stored in
        // the field as is.
        return new ItemAvRoom2Binding((FrameLayout) root,
                root.findViewById(R.id.item_root),
                root.findViewById(R.id.room_bg_view),
                root.findViewById(R.id.room_name),
                root.findViewById(R.id.room_owner_name),
                root.findViewById(R.id.room_desc),
                root.findViewById(R.id.room_tag_icon_text),
                root.findViewById(R.id.chat_room_lottie_torvi_lin));
    }
}
