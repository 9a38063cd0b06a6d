package app.im.conversation;

import com.obvovik.base.AppDatabase;
import com.uc.webview.export.internal.utility.a_2;

import app.base.user.UserData;
import app.core.base.callback.ReplaceCallback;
import app.db.dao.MessageDaoImpl;
import app.db.entity.MessageEntity;
import app.im.request.ChatEvent;
import com.obvovik.im.log.IMLogClient;
import core.util.log.AppLogEvent;
import d.a.d.message.AppMessage;
import e1.a.a.a.k.c;

import java.util.List;

/**
 * A chat's stored messages around a cursor (display time, then id), newest first; and the IM
 * client's data provider: what each message sent or received does to the store and the
 * conversations (MessageReceiver adds what the screens show).
 */
public class ChatRoomService2 {
    static final int WINDOW = 20;

    /** Swaps a pending message's shown copy for the sent one. */
    public ReplaceCallback<AppMessage, AppMessage> replacer;
    /** Told of each sent message once it is stored (pending, sent copy): its chat comes first with it. */
    public c<AppMessage, AppMessage> syncPoint = (pending, sent) -> updateConversation(sent);

    /** A message about to be sent is stored, and pending until its send finishes. */
    public void onPreparePending(ChatEvent request) {
        ConversationIdSet.getPendingIds().add(request.message.localId);
        a_2.a(new QueryByUniqueTask(request.message.toDbModel()));
    }

    /** A failed message is sent again as the same message (its row shows it sending). */
    public void resend(AppMessage message) {
        ChatEvent event = new ChatEvent(message);
        event.isResend = true;
        event.post();
    }

    /** A finished send: the sent copy takes the pending one's place. */
    public void onRequestFinished(ChatEvent request) {
        if (replacer != null && request.successMessage != null) {
            replacer.onReplace(request.pendingMessage, request.successMessage);
        }
    }

    /** A chat-room message queued to be sent (ChatRoomManager.enqueueMessage): stored as pending. */
    public void handleEvent(ChatEvent event) {
        onPreparePending(event);
    }

    /** A chat-room message received (ChatRoomManager's inbound queue): stored. */
    public void handleMessage(AppMessage message) {
        onMessageReceived(message);
    }

    /** A known message changed: its stored copy is replaced. */
    public void onMessageReceived(AppMessage message) {
        a_2.a(new QueryByUniqueTask(message.toDbModel()));
    }

    /** A new message: its conversation is updated. */
    public void onMessageNotify(AppMessage message) {
        updateConversation(message);
    }

    /** The message's conversation takes its time, unread unless it is open or one's own (and a mention when it mentions the user). */
    void updateConversation(AppMessage message) {
        String chatId = message.chatToken.getChatId();
        ConversationManager manager = ConversationManager.INSTANCE;
        manager.ensureConversations(chatId);
        boolean unread = !manager.isChatOpen(chatId) && !UserData.getInstance().isSelf(message.senderUid);
        manager.update(chatId, conversation -> {
            conversation.updateTime = Math.max(conversation.updateTime, message.displayTime);
            if (unread) conversation.unreadCount++;
            if (unread && message.payload.isMentioningMe()) conversation.mentionCount++;
        });
        // the messages tab shows the chat's last message, in time order
        manager.notifyListener();
    }

    /** A message changed in a conversation of this type and name, which is made if missing. */
    public void onMessageUpdated(AppMessage message, String conversationType, String conversationName) {
        String chatId = message.chatToken.getChatId();
        ConversationManager.INSTANCE.cacheUniqueMapping(chatId, message.vendorCid, conversationType);
        ConversationManager.INSTANCE.update(chatId, conversation -> conversation.name = conversationName);
        onMessageReceived(message);
    }

    public void onMessageDeleted(AppMessage message) {
        a_2.a(database -> {
            database.getOpenHelper().getWritableDatabase().delete("message", "id = ?", new Object[]{message.id});
        });
    }

    /** A direct message once sent: its stored copy takes the sent status. */
    public static void updateSentMessage(AppMessage message, AppDatabase database) {
        ((MessageDaoImpl) database.messageDao()).insert(message.toDbModel());
    }

    /** A revoked message is deleted. */
    public void onMessageRevoked(AppMessage message) {
        onMessageDeleted(message);
    }

    /** A broadcast to every user has no chat: it is logged. */
    public void onBroadcast(String content) {
        AppLogEvent event = new AppLogEvent("im-stream");
        event.put("op", "broadcast");
        event.put("content", content);
        IMLogClient.getInstance().log(event);
    }

    /** Up to WINDOW messages after the one with the given key, the nearest. */
    public static List<MessageEntity> queryAfter(String chatId, long time, String key, AppDatabase database) {
        return database.messageDao().query("SELECT * FROM message WHERE chatId = ? AND (displayTime > ?"
                + " OR (displayTime = ? AND id > ?)) ORDER BY displayTime, id LIMIT ?",
                chatId, time, time, key, WINDOW);
    }

    /** The message with the given key and up to WINDOW messages before it (the window's count is those before it). */
    public static List<MessageEntity> queryBefore(String chatId, long time, String key, AppDatabase database) {
        return database.messageDao().query("SELECT * FROM message WHERE chatId = ? AND (displayTime < ?"
                + " OR (displayTime = ? AND id <= ?)) ORDER BY displayTime DESC, id DESC LIMIT ?",
                chatId, time, time, key, WINDOW + 1);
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

        /** Where the searched message's later part starts, as the list update reads it. */
        public int getCount() {
            return index;
        }
    }
}
