package unnamed;

import com.obvovik.lanling.event.chat.NimNotificationEvent;

import app.core.base.push.handler.PushMessageHandler;
import app.chat.ChatToken;
import app.im.conversation.ConversationManager;
import d.a.d.message.AppMessage;
import d.a.d.message.MessagePayload;
import kotlin.jvm.internal.Intrinsics;

public final class MessageFilter<T, R> implements e1.a.a.a.k.e {
    /**
     * Kind 0 instance, the one with side effects on payload types 0 and 2.
     */
    public static final MessageFilter NOTIFICATION_FILTER = new MessageFilter<>(0);
    /**
     * Kind 1 instance, which filters by type without side effects.
     */
    public static final MessageFilter RECEIPT_FILTER = new MessageFilter<>(1);
    // Selects which of the merged filters this instance runs.
    public final int kind;
    public MessageFilter(int kind) {
        super();
        this.kind = kind;
    }
	@Override
    public final AppMessage invoke(AppMessage obj) {
        AppMessage result = null;
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            AppMessage appMessage = (AppMessage) obj;
            Intrinsics.checkParameterIsNotNull(appMessage, "message");
            MessagePayload payload = appMessage.payload;
            Intrinsics.checkExpressionValueIsNotNull(payload, "message.payload");
            int type = payload.type;
            // Only the type is tested: for example, type 1 returns the message, while types 0 and
            // 2 return null.
            return type != 0 && type != 2 ? appMessage : result;
        }
        else {
            AppMessage appMessage = (AppMessage) obj;
            Intrinsics.checkParameterIsNotNull(appMessage, "message");
            MessagePayload payload = appMessage.payload;
            Intrinsics.checkExpressionValueIsNotNull(payload, "message.payload");
            // For type 0, the chat token is built from the message's vendorCid; the type 2 branch
            // below uses the message's own chatToken instead.
            if (payload.type == 0) {
                ChatToken chatToken = ChatToken.forChatId(appMessage.vendorCid);
                Intrinsics.checkExpressionValueIsNotNull(chatToken, "ChatToken.forChatId(message.vendorCid)");
                new NimNotificationEvent(chatToken, appMessage).post();
            } else {
                MessagePayload typePayload = appMessage.payload;
                Intrinsics.checkExpressionValueIsNotNull(typePayload, "message.payload");
                // The payload's type is read again here, still from appMessage.payload. For type
                // 2, the content goes to the push handler first and the conversation is refreshed
                // after.
                if (typePayload.type == 2) {
                    PushMessageHandler pushMessageHandler = PushMessageHandler.INSTANCE;
                    MessagePayload contentPayload = appMessage.payload;
                    Intrinsics.checkExpressionValueIsNotNull(contentPayload, "message.payload");
                    pushMessageHandler.handle(contentPayload.getContent());
                    ConversationManager conversationManager = ConversationManager.INSTANCE;
                    ChatToken chatToken = appMessage.chatToken;
                    Intrinsics.checkExpressionValueIsNotNull(chatToken, "message.chatToken");
                    conversationManager.refreshConversation(chatToken.getChatId());
                } else {
                    // Only types other than 0 and 2 reach this line; for those two, result stays
                    // null.
                    result = appMessage;
                }
            }
            return result;
        }
    }
}
