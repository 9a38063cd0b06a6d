package app.im.client;

import app.im.conversation.ConversationManager;
import d.a.d.message.AppMessage;

/**
 * The app's IM client: the vendor it runs on, and where messages restored to their conversation
 * are handed on.
 */
public class IMClient {
    public static final IMClient instance = new IMClient();

    public final InboundEventListener inboundEventListener = new InboundEventListener();

    public String getVendorType() {
        return "nim";
    }

    public static class InboundEventListener {
        /** A restored message's conversation is shown again with it. */
        public void onItems(AppMessage message) {
            ConversationManager.INSTANCE.refreshConversation(message.chatToken.getChatId());
        }
    }
}
