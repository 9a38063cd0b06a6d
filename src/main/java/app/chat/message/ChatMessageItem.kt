/*
 * Base class for chat rows built from one AppMessage. The constructor looks up the conversation
 * entity and the cached conversation record for the message's chat id. It derives the chat-kind
 * flags from their conversationType strings, then keeps the payload and its attrs for subclasses
 * to read in their own init blocks. Identity and hashing follow the wrapped message alone.
 */
package app.chat.message

import app.db.entity.ConversationEntity
import app.im.conversation.ConversationIdCache
import app.im.conversation.ConversationManager
import d.a.d.message.AppMessage
import d.a.d.message.MessagePayload
import app.im.message.vendor.VendorConversationUnique
import app.data.user.UserInfoProvider
import com.obvovik.base.model.User
import d.a.d.message.MessageStatus
import e1.a.a.k.d.d_2 as ViewTypeItem
import `in`.srain.cube.request.JsonData

abstract class ChatMessageItem(val message: AppMessage) : ViewTypeItem {
    /**
     * May be null, and every flag below checks it before reading conversationType.
     */
    protected val chatRoom: ConversationEntity?

    protected val roomInfo: VendorConversationUnique?
    protected val isSingleChat: Boolean
    protected val isGroupChat: Boolean
    protected val isChatRoomMessage: Boolean
    private val isLiveRoomMessage: Boolean
    val payload: MessagePayload

    protected val attrs: JsonData

    init {
        val chatToken = message.chatToken
        chatRoom = ConversationManager.getConversation(chatToken.chatId)

        roomInfo = ConversationIdCache.INSTANCE.getUniqueByCid(chatToken.chatId)

        // True when there is no conversation entity and the cached type is not CHATROOM, or when
        // the entity's own type is SINGLE. For example, both lookups null gives true, and a
        // CHATROOM record gives false unless the entity says SINGLE.
        isSingleChat = (chatRoom != null
                || (roomInfo != null && roomInfo.conversationType == "CHATROOM")).not()
                || (chatRoom != null && chatRoom.conversationType == "SINGLE")
        // Needs both lookups to return a value. Only the cached record's type, FAMILY or GROUP,
        // decides; the entity's type is not consulted.
        isGroupChat = (chatRoom != null && roomInfo != null
                && (roomInfo.conversationType == "FAMILY"
                || roomInfo.conversationType == "GROUP"))
        isChatRoomMessage = roomInfo != null && roomInfo.conversationType == "CHATROOM"
        isLiveRoomMessage = roomInfo != null && roomInfo.conversationType == "LIVEROOM"

        payload = message.payload
        // Subclass init blocks read attrs and the flags. They are already set there because this
        // base init runs before any subclass initializer.
        attrs = payload.attrsCopy
    }

    val appMessage: AppMessage get() = message

    /** A family chat's row; the user page it opens counts "family" as its source. */
    val isFamily: Boolean get() = roomInfo?.conversationType == "FAMILY"

    /** The send state a sent row shows: 1 sending, 2 failed (may be resent), 3 refused by a check, 0 sent. */
    val status: Int
        get() = when (message.status) {
            MessageStatus.SUCCESS -> 0
            MessageStatus.SDK_FAILED, MessageStatus.UPLOAD_RESOURCE_FAILED, MessageStatus.NOT_CID_FAILED -> 2
            MessageStatus.BLACKED_FAILED, MessageStatus.BANNED_FAILED, MessageStatus.LOCAL_FORBIDDEN_FAILED -> 3
            else -> 1
        }

    /** The sender. */
    fun user(): User = UserInfoProvider.getInstance().getUser(message.senderUid)

    /**
     * Two items are equal whenever their messages are, even across different subclasses. hashCode
     * agrees by hashing the same message.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChatMessageItem) {
            return false
        }
        return message == other.message
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }
}
