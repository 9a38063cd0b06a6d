package app.chat.listener;

import android.view.View;

import com.uc.webview.export.internal.utility.a_2;

import app.core.ui.feature.chat.data.item.receive.ReceiveVideoItem;

public class AvatarLongClickListeners {
    // Consumes the long click only when the view carries a video message item.
    public static final View.OnLongClickListener avatarLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Only views that yield a ReceiveVideoItem through a_2.a are handled.
            ReceiveVideoItem messageItem = a_2.a(v, ReceiveVideoItem.class);
            if (messageItem == null) {
                // Returning false leaves the long click unconsumed for other handling.
                return false;
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    };
}
