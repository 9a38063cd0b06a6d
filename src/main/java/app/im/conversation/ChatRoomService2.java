package app.im.conversation;

import com.obvovik.base.AppDatabase;

import app.db.entity.MessageEntity;
import d.a.d.message.AppMessage;

import java.util.List;

/**
 * A chat's stored messages around a cursor (display time, then id), newest first.
 */
public class ChatRoomService2 {
    static final int WINDOW = 20;

    /** The message with the given key and up to WINDOW messages after it. */
    public static List<MessageEntity> queryAfter(String chatId, long time, String key, AppDatabase database) {
        return database.messageDao().query("SELECT * FROM message WHERE chatId = ? AND (displayTime > ?"
                + " OR (displayTime = ? AND id >= ?)) ORDER BY displayTime DESC, id DESC LIMIT ?",
                chatId, time, time, key, WINDOW + 1);
    }

    /** Up to WINDOW messages before the given one. */
    public static List<MessageEntity> queryBefore(String chatId, long time, String key, AppDatabase database) {
        return queryPageBefore(chatId, time, key, WINDOW, database);
    }

    public static List<MessageEntity> queryPageBefore(String chatId, long time, String key, int capacity,
                                                      AppDatabase database) {
        return database.messageDao().query("SELECT * FROM message WHERE chatId = ? AND (displayTime < ?"
                + " OR (displayTime = ? AND id < ?)) ORDER BY displayTime DESC, id DESC LIMIT ?",
                chatId, time, time, key, capacity);
    }

    /** The chat's newest stored message, or null when it has none (a conversation row's last content). */
    public static AppMessage getLastMessage(String chatId) {
        List<MessageEntity> last = AppDatabase.getInstance().messageDao().query(
                "SELECT * FROM message WHERE chatId = ? ORDER BY displayTime DESC, id DESC LIMIT 1", chatId);
        return last.isEmpty() ? null : new AppMessage(last.get(0));
    }

    /** Messages around a searched one; index is where the earlier part ends. */
    public static class MessageWindow {
        public final List<AppMessage> messages;
        public final int index;

        public MessageWindow(List<AppMessage> messages, int index) {
            this.messages = messages;
            this.index = index;
        }
    }
}
