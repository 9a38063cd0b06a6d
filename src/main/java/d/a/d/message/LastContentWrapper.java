package d.a.d.message;

import android.graphics.Color;

/**
 * What a conversation row shows of its last message: the text (also set and read as lastMessage)
 * and its colour, where white (also read as textColor -1) means the row's own secondary colour.
 */
public class LastContentWrapper {
    public final AppMessage message;
    public CharSequence text;
    public int color = Color.WHITE;

    public LastContentWrapper(AppMessage message) {
        this.message = message;
        String shown = "";
        if (message != null && message.payload != null) {
            shown = message.payload.text != null ? message.payload.text : message.payload.notificationText;
        }
        this.text = shown == null ? "" : shown;
    }

    public CharSequence getLastMessage() {
        return text;
    }

    public void setLastMessage(CharSequence lastMessage) {
        this.text = lastMessage;
    }

    public int getTextColor() {
        return color;
    }
}
