/*
 * Holds a click listener for sticker search results. It records the click, fetches a
 * ChatSearchStickerItem from the view, ignores the click when none is found, and otherwise posts a
 * ChatSearchStickerCheckedEvent with the item's request tag and the item.
 */
package app.chat.sticker;

import android.view.View;

import com.obvovik.lanling.event.chat.ChatSearchStickerCheckedEvent;
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem;

import com.uc.webview.export.internal.utility.a_2;

import app.track.ClickTracker;

public class ChatStickerListeners {

    public static final View.OnClickListener stickerClickListener = (View v) -> {
        ClickTracker.trackViewClick(v);
        ChatSearchStickerItem item = a_2.a(v, ChatSearchStickerItem.class);
        if (item == null) {
            return;
        }
        new ChatSearchStickerCheckedEvent(item.getRequestTag(), item).post();
    };

}
