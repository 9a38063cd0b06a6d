/*
 * Pages through one chat's stored messages using a cursor made of the last taken message's display
 * time and id, kept in lastTimestamp and lastCid. queryWindow jumps to a message found by key and
 * loads rows around it. loadPage then continues from wherever the cursor stands, and resetCursor
 * starts over. The cursor methods are synchronized, so a page load and a reset on the same pager
 * never interleave.
 */
package app.im.conversation;

import com.uc.webview.export.internal.utility.a_2;

import app.db.entity.MessageEntity;
import d.a.d.message.AppMessage;

import java.util.List;

import io.reactivex.functions.Function;

public class ConversationPager {
    public final ChatRoomService2 repository;
    public long lastTimestamp;
    public String lastCid;

    public ConversationPager(ChatRoomService2 repository) {
        this.repository = repository;
    }

    public synchronized ChatRoomService2.MessageWindow queryWindow(String chatId,
                                                                    String key) {
        // The cursor is cleared first, so a key that matches nothing still leaves the pager at the
        // start, with null returned.
        resetCursor();
        MessageEntity value = (MessageEntity) a_2.a(new QueryByKeyTask(key));
        if (value != null) {
            long timestamp = value.displayTime;
            List<MessageEntity> entities = a_2.b(database -> ChatRoomService2.queryAfter(chatId, timestamp, key, database));
            List<MessageEntity> earlier = a_2.b(database -> ChatRoomService2.queryBefore(chatId, timestamp, key, database));
            // Earlier rows are appended after the later ones, so the list holding the later rows
            // must be mutable.
            entities.addAll(earlier);

            List<AppMessage> left = a_2.a(entities,
                    (Function<MessageEntity, AppMessage>) AppMessage::new);
            // The index is the count of earlier rows minus one: three earlier rows give 2, and
            // none gives -1.
            ChatRoomService2.MessageWindow window = new ChatRoomService2
                    .MessageWindow(left, earlier.size() - 1);
            AppMessage latest = a_2.b(window.messages);
            if (latest != null) {
                this.lastTimestamp = latest.displayTime;
                this.lastCid = latest.id;
            }
            return window;
        }

        return null;
    }

    public synchronized List<AppMessage> loadPage(String chatId,
                                                           boolean reset,
                                                           int capacity) {
        if (reset) {
            resetCursor();
        }

        List<AppMessage> entities;
        // A null lastCid means no page has been taken since the last reset, so the first page
        // comes from QueryByPageTask.
        if (lastCid == null) {
            List<MessageEntity> rows = a_2.b(new QueryByPageTask(chatId, capacity));
            entities = a_2.a(rows, (Function<MessageEntity, AppMessage>) AppMessage::new);
        } else {
            long timestamp = lastTimestamp;
            String cid = lastCid;
            List<MessageEntity> rows = a_2.b(database -> ChatRoomService2.queryPageBefore(chatId, timestamp, cid, capacity, database));
            entities = a_2.a(rows, (Function<MessageEntity, AppMessage>) AppMessage::new);

        }
        AppMessage message = a_2.b(entities);
        // With no message to take, the cursor stays put and the next call asks from the same
        // place.
        if (message != null) {
            this.lastTimestamp = message.displayTime;
            this.lastCid = message.id;
        }
        return entities;
    }

    /** ChatMessageManager's names for queryWindow and resetCursor. */
    public ChatRoomService2.MessageWindow search(String chatId, String key) {
        return queryWindow(chatId, key);
    }

    public void reset() {
        resetCursor();
    }

    /**
     * Synchronized so the cursor fields are always cleared together under the pager's lock.
     */
    public synchronized void resetCursor() {
        this.lastCid = null;
        this.lastTimestamp = 0;
    }
}
