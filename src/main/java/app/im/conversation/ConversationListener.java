/*
 * Callbacks for a full conversation refresh, one updated conversation, and a chat being opened,
 * removed by id, or closed.
 */
package app.im.conversation;

import app.db.entity.ConversationEntity;
import app.chat.ChatToken;

public interface ConversationListener {
    void onConversationsRefreshed();

    void onConversationUpdated(ConversationEntity conversation);

    void onChatOpened(ChatToken chatToken);

    void onChatRemoved(String chatId);

    void onChatClosed(ChatToken chatToken);
}
