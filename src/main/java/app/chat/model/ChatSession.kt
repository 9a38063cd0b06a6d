package app.chat.model

import `in`.srain.cube.request.JsonData
import app.chat.ChatToken
import app.data.user.UserInfoProvider
import app.db.entity.ConversationEntity
import com.obvovik.base.model.User

/**
 * One open chat as the chat screens hold it: whom it is with, the conversation's type and
 * extension, and where it was entered from. The intent tasks fill it; the screens read it.
 */
class ChatSession {

    /** The chat's token. Callers read the one field as chatToken, token or mChatToken. */
    var chatToken: ChatToken = ChatToken.EMPTY
    var token: ChatToken
        get() = chatToken
        set(value) { chatToken = value }
    val mChatToken: ChatToken get() = chatToken

    var chatId: String = ""

    /** Where the chat was entered from; a call started from the chat passes it on as callFrom. */
    var fromType: String = ""
    val callFrom: String get() = fromType

    var user: User? = null
    var remark: String? = null
    var title: String? = null

    /** The conversation's extension JSON (read as mExtraJson by the chat-room screen). */
    var extension: JsonData? = null
    val mExtraJson: JsonData? get() = extension

    /** The conversation's type: SINGLE, FAMILY, GROUP, CHATROOM, or UNKNOWN before one is stored. */
    var chatType: String = "UNKNOWN"

    /** The session's kind (e.g. "helper"), handed to the message senders as mSessionType. */
    var type: String = ""
    val mSessionType: String get() = type

    /**
     * The message to show when the chat opens (the intent's message_id); the intent tasks set it
     * as content, the chat screen reads and clears it as messageId.
     */
    var messageId: String? = null
    var content: String?
        get() = messageId
        set(value) { messageId = value }

    fun chatTarget(): ChatToken = chatToken

    /** The chat token, as the second chat presenter asks for it. */
    fun chatId(): ChatToken = chatToken

    fun isFamilyChat(): Boolean = chatType == "FAMILY"

    /** Whether the user is muted in this (family) chat, as its extension says; its "countDown" tells how long. */
    val muted: Boolean get() = extension?.optBoolean("muted") == true

    companion object {
        /**
         * The session of a stored conversation: its chat, type, name and extension, and the user a
         * conversation with one user is with (as far as the user cache knows them).
         */
        @JvmStatic
        fun fromEntity(entity: ConversationEntity): ChatSession {
            val session = ChatSession()
            session.chatToken = ChatToken.fromIdOrUid(entity.chatId, entity.uid)
            session.chatId = entity.chatId ?: ""
            session.chatType = entity.conversationType ?: "UNKNOWN"
            session.title = entity.name
            session.extension = if (entity.extension.isNullOrEmpty()) JsonData.newMap() else JsonData.create(entity.extension)
            if (!entity.uid.isNullOrEmpty()) {
                session.user = UserInfoProvider.getInstance().getUser(entity.uid)
                session.remark = session.user?.remark
            }
            return session
        }
    }
}
