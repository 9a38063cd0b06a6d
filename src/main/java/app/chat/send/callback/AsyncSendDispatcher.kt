/*
 * Handles a send result off the calling thread by running SendCompletionTask on TaskExecutor. The
 * task first removes the message's localId from the pending ids. Chatroom messages are then synced
 * as room messages. Other messages are updated in storage and synced, their chat is marked read,
 * and a second task is queued for the conversation result. Both paths need request.successMessage
 * and throw IllegalStateException if it is null.
 */
package app.chat.send.callback

import app.base.ConversationCallback
import app.base.user.UserData
import app.chat.receive.MessageReceiver
import app.im.conversation.ChatRoomService2
import app.im.conversation.ConversationIdSet
import app.im.conversation.ConversationManager
import app.im.conversation.ConversationSyncer
import app.im.request.ChatEvent
import app.im.request.handler.AsyncSendHandler
import core.task.TaskExecutor
import com.uc.webview.export.internal.utility.a_2

class AsyncSendDispatcher : AsyncSendHandler() {

    public override fun onSend(request: ChatEvent) {
        TaskExecutor.execute(SendCompletionTask(request))
    }

    class SendCompletionTask(val request: ChatEvent) : Runnable {

        public override fun run() {
            // Removal comes before the null check below, so a request that then throws is already
            // out of the pending set.
            ConversationIdSet.getPendingIds().remove(request.message.localId);
            val message = request.message

            if (message.isChatroom) {
                val callback = request.successMessage
                        ?: throw IllegalStateException("call onRoomMessageSent but not found success AppMessage from MessageRequest")

                ConversationSyncer.syncRoomMessage(message, callback, MessageReceiver.getInstance().syncPoint)
            } else {
                val callback = request.successMessage
                        ?: throw IllegalStateException("call onMessageSent but not found success AppMessage from MessageRequest")

                a_2.a { database ->
                    ChatRoomService2.updateSentMessage(message, database)
                }

                ConversationSyncer.syncMessage(message, callback, MessageReceiver.getInstance().syncPoint)

                ConversationManager.getInstance().markRead(request.chatId)
                // chatId and the current uid are captured in locals, so the queued runnable and
                // its callback use the values from this run.
                val chatId = request.chatId
                val callerId = UserData.getInstance().uid
                val callback2 = ConversationCallback { result -> ConversationManager.onConversationResult(chatId, callerId, result) }
                val likeRunnable = Runnable { a_2.a(callerId, callback2) }
                // This runs as a separate task, so the result callback can arrive after run has
                // returned.
                TaskExecutor.execute(likeRunnable)
            }

        }
    }
}
