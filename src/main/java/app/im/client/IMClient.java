package app.im.client;

import app.chatroom.nim.ChatRoomManager;
import app.im.conversation.ChatRoomService2;
import app.im.conversation.ConversationIdCache;
import app.im.conversation.ConversationManager;
import app.im.conversation.ConversationSyncer;
import app.im.message.vendor.NimConversationId;
import app.im.vendor.BaseImClient;
import app.base.user.UserData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.obvovik.im.log.IMLogClient;
import core.util.log.AppLogEvent;
import d.a.d.message.AppMessage;
import d.a.d.message.AppMessageReceipt;
import kit.core.function.BiValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's IM client: the vendor it runs on, where messages restored to their conversation
 * are handed on, and where received messages, receipts and the link's state go (NimInitializer
 * wires the vendor's observers to these).
 */
public class IMClient {
    public static final IMClient instance = new IMClient();

    public final InboundEventListener inboundEventListener = new InboundEventListener();

    /** What each message sent or received does to the store, the conversations and the screens. */
    public ChatRoomService2 dataProvider;
    public volatile boolean online;

    public String getVendorType() {
        return "nim";
    }

    public BaseImClient<?, ?, ?> getClient() {
        return ChatRoomManager.getInstance();
    }

    /** Messages received (null for those that did not convert), oldest first. */
    public void onMessagesReceived(List<?> messages) {
        if (messages == null || dataProvider == null) return;
        for (Object message : messages) {
            if (message instanceof AppMessage) dataProvider.onMessageNotify((AppMessage) message);
        }
    }

    public void onNotificationsReceived(List<?> notifications) {
        onMessagesReceived(notifications);
    }

    /** A peer read one's messages up to a time: the chat's receipt time moves, and the handler is told. */
    public void onMessageReceipts(BiValueCallback<String, Long> handler, List<?> receipts) {
        List<AppMessageReceipt> read = new ArrayList<>();
        for (Object item : receipts) {
            MessageReceipt receipt = (MessageReceipt) item;
            String chatId = ConversationIdCache.INSTANCE.getCidByUnique(
                    NimConversationId.fromSessionType(receipt.getSessionId(), SessionTypeEnum.P2P));
            if (chatId != null) read.add(new AppMessageReceipt(chatId, receipt.getTime()));
        }
        ConversationSyncer.INSTANCE.updateTimestamps(UserData.getInstance().uid, handler::accept, read);
    }

    /** The link's state: only "logined" counts as online. */
    public void onOnlineStatusChanged(String status) {
        online = "logined".equals(status);
        AppLogEvent log = new AppLogEvent("im-online-status");
        log.put("status", status);
        IMLogClient.getInstance().log(log);
    }

    public static class InboundEventListener {
        /** A message received (kept apart until its conversation was known), now in its chat: handled as received. */
        public void onItems(AppMessage message) {
            instance.onMessagesReceived(java.util.Collections.singletonList(message));
        }
    }
}
