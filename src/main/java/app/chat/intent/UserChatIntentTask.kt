/*
 * Builds a ChatSession for a uid from the in-memory user cache, returning false when no usable
 * user is cached. Otherwise it derives the chat token from the user's uid, looks up any stored
 * conversation by that token's chatId, fills in extension, chat type, content and fromType, sets
 * the session on the presenter and notifies the view before returning true.
 */
package app.chat.intent

import com.obvovik.lanling.feature.chat.presenter.ChatPresenter
import app.chat.model.ChatSession
import app.chat.ChatToken
import app.im.conversation.ConversationManager
import app.data.user.UserInfoProvider as UserInfoDataProvider
import `in`.srain.cube.request.JsonData
import e1.a.a.a.k.g

class UserChatIntentTask(
    val presenter: ChatPresenter,
    val uid: String,
    val content: String?,
    val fromType: String
) : g<Boolean> {
    override fun get(): Boolean {
        val user = UserInfoDataProvider.getInstance().fetchFromMemory(uid)

        // No user with this uid in the memory cache
        if (user == null || user.isNobody) {
            // A cached user flagged isNobody is rejected the same as a missing one, so the
            // presenter and view are left untouched.
            return false
        }
        val chatSession = ChatSession()

        chatSession.token = ChatToken.forUid(user.uid)
        chatSession.user = user
        chatSession.remark = user.remark

        val chatId = chatSession.token?.chatId
        val conversationEntity = ConversationManager.getInstance().getConversation(chatId)

        // Without a stored conversation the chat type is not known yet
        chatSession.extension = if (conversationEntity == null) JsonData.newMap() else conversationEntity.extension()
        chatSession.chatType = if (conversationEntity == null) "UNKNOWN" else "SINGLE"
        chatSession.content = content
        chatSession.fromType = fromType
        presenter.chatModel = chatSession

        presenter.view.onChatSessionReady(chatSession)
        return true
    }
}
