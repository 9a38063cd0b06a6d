/*
 * Holds the views of a LinearLayout-rooted input screen, and bind() builds the holder from an
 * inflated view tree by looking up each child by id and passing them to the constructor in a fixed
 * order. The topic getters then hand out fields under their ids' names. getTopicCleanButton,
 * getTopicTip and getTopicRecyclerView reach the views found under topic_clean_button, topic_tip
 * and topic_recycler_view, which are stored as attachButton, titleText and stickerList.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovik.lanling.R;

public final class ChatInputBinding implements j1.d0.a_2 {
    public final LinearLayout root;

    public final EmojiEditText inputField;

    public final RecyclerView messageList;

    public final Barrier barrier;

    public final ImageButton attachButton;

    public final RecyclerView stickerList;

    public final TextView titleText;

    public final TextView subtitleText;

    public ChatInputBinding(
            LinearLayout rootView,
            EmojiEditText inputField,
            RecyclerView messageList,
            Barrier barrier,
            ImageButton attachButton,
            RecyclerView stickerList,
            TextView titleText,
            TextView subtitleText) {
        this.root = rootView;
        this.inputField = inputField;
        this.messageList = messageList;
        this.barrier = barrier;
        this.attachButton = attachButton;
        this.stickerList = stickerList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /** The publish page's layout (activity_publish), bound. */
    public static ChatInputBinding bind(View view) {
        // The result type of each findViewById is inferred from the matching constructor
        // parameter, so a view of another class throws ClassCastException here. A root that is not
        // a LinearLayout fails its cast the same way. An id that is absent gives null in that
        // field, with no error raised.
        return new ChatInputBinding((LinearLayout) view, view.findViewById(R.id.edit_text),
                view.findViewById(R.id.media_recycler_view), view.findViewById(R.id.topic_barrier),
                view.findViewById(R.id.topic_clean_button), view.findViewById(R.id.topic_recycler_view),
                view.findViewById(R.id.topic_tip), view.findViewById(R.id.subtitle_text));
    }

    /** The publish page's names: its topic list, the "add a topic" tip and the button that removes the topic. */
    public RecyclerView getTopicRecyclerView() {
        return stickerList;
    }

    public TextView getTopicTip() {
        return titleText;
    }

    public ImageButton getTopicCleanButton() {
        return attachButton;
    }

    @Override
    public View a() {
        return root;
    }
}
