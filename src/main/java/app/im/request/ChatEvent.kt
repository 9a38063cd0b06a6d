package app.im.request

import app.im.request.handler.ChatEventHub
import com.obvovik.im.datamodel.exception.IMException
import d.a.d.message.AppMessage

/**
 * One outgoing message on its way through ChatEventHub: posted by MessageSender, checked,
 * uploaded, sent, then finished with the sent copy (successMessage) or the send's exception.
 */
class ChatEvent(@JvmField val message: AppMessage) {
    @JvmField var fromType: String? = null
    @JvmField var isResend = false
    /** The copy shown while the message is under way, replaced by successMessage once sent. */
    @JvmField var pendingMessage: AppMessage = message
    @JvmField var successMessage: AppMessage? = null
    @JvmField var exception: IMException? = null

    val isRoom: Boolean get() = message.chatroom

    val chatId: String get() = message.chatToken.chatId

    fun post() = ChatEventHub.notifyEvent(this)
}
