package app.im.request.handler

import app.chat.ChatCallback
import app.chatroom.nim.ChatRoomManager
import app.im.client.IMClient
import app.im.conversation.ConversationManager
import app.im.request.ChatEvent
import app.im.vendor.BaseImClient
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.obvovik.im.datamodel.exception.IMException
import d.a.d.message.AppMessage
import d.a.d.message.MessageStatus

/**
 * The send chain of outgoing messages, its steps set by NimInitializer: the pending message is
 * shown, a new peer's chat is fetched, sendInterceptor may stop it, mediaSender uploads its files and calls deliver, then
 * contentSaver runs, the IM client sends it, sentHandler finishes every message, sent or failed,
 * and sendDispatcher then stores and syncs a sent one.
 */
object ChatEventHub {
    lateinit var sendInterceptor: ChatInterceptor
    lateinit var mediaSender: UploadHandler
    lateinit var contentSaver: ContentProcessor
    lateinit var sendDispatcher: AsyncSendHandler
    lateinit var sentHandler: SendHandler

    @JvmStatic
    fun notifyEvent(event: ChatEvent) {
        val message = event.message
        message.status = MessageStatus.INIT
        IMClient.instance.dataProvider?.onPreparePending(event)
        // a first message to a user: the chat of the two is asked of the server before the checks
        if (!event.isRoom && !message.chatToken.hasChatId()) {
            ConversationManager.getInstance().fetchByUid(message.chatToken.uid)
        }
        sendInterceptor.check(event)
        if (isFailed(message)) {
            sentHandler.onSend(event)
            return
        }
        message.status = MessageStatus.PREPARING
        mediaSender.onSend(event)
    }

    /** Called by mediaSender once the message's files are uploaded (status 3) or failed (11). */
    @JvmStatic
    fun deliver(event: ChatEvent) {
        if (isFailed(event.message)) {
            sentHandler.onSend(event)
            return
        }
        contentSaver.process(event)
        event.message.status = MessageStatus.SENDING
        val done = ChatCallback<AppMessage> { success, sent, error -> onSent(event, success, sent, error) }
        try {
            val client = IMClient.instance.client as ChatRoomManager
            val sdkMessage = client.toSdkMessage(event.message) as IMMessage
            client.pendingRequests[sdkMessage.uuid] = ChatCallback { success, result, error ->
                val converted = ChatCallback<AppMessage> { ok, sent, e -> BaseImClient.onSendResult(event.message, done, ok, sent?.let { sentAs(event.message, it) }, e) }
                client.dispatchSend(converted, done, success, result, error)
            }
            if (sdkMessage is ChatRoomMessage) {
                NIMClient.getService(ChatRoomService::class.java).sendMessage(sdkMessage, event.isResend)
            } else {
                NIMClient.getService(MsgService::class.java).sendMessage(sdkMessage, event.isResend)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            onSent(event, false, null, IMException(t))
        }
    }

    private fun onSent(event: ChatEvent, success: Boolean, sent: AppMessage?, error: IMException?) {
        event.successMessage = sent
        event.exception = error
        if (success && sent != null) {
            event.message.status = MessageStatus.SUCCESS
            sent.status = MessageStatus.SUCCESS
            // the pending copy is finished (shown, kept) before the sent one is stored in its place
            sentHandler.onSend(event)
            sendDispatcher.onSend(event)
        } else {
            event.message.status = MessageStatus.SDK_FAILED
            sentHandler.onSend(event)
        }
    }

    /**
     * The sent copy under the pending message's id (the IM's own id stays its localId), so that it
     * takes the pending one's place in the open chat's list and in the store.
     */
    private fun sentAs(pending: AppMessage, sent: AppMessage) =
        AppMessage(sent.toDbModel().apply { id = pending.id }).also { it.chatroom = sent.chatroom }

    private fun isFailed(message: AppMessage) = MessageStatus.failedStatuses.contains(message.status)
}
