/*
 * Adds one rule to the ChatInterceptor that checks a non-room chat event against its
 * conversation's status flags before sending. The checks run in a fixed order: missing
 * conversation, flag 8, flag 4, then flag 16 with a running countdown. The first match decides the
 * outcome. A match sets the message status and, except for the missing conversation, saves a local
 * notice message into the same chat.
 */
package app.chat.send.callback

import app.chat.receive.MessageReceiver
import app.im.conversation.ConversationManager
import app.im.request.ChatEvent
import app.im.request.handler.ChatInterceptor
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.utils.time.CountDown

/**
 * 管理员黑名单
 */
class AdminBlockInterceptor : ChatInterceptor() {

    init {
        rules.add(object : ChatInterceptor.Rule {
            override fun check(request: ChatEvent) {
                // Room events skip every check and keep their status.
                if (!request.isRoom) {
                    val uniqueId = request.chatId
                    val conversation = ConversationManager.getInstance().getConversation(uniqueId)
                    // A missing conversation sets status 13 and saves no local notice.
                    if (conversation == null) {
                        request.message.status = 13
                    } else if (conversation.hasStatus(8)) {
                        request.message.status = 8
                        val content = a_2.h(R.string.chat_message_admin_black)
                        MessageReceiver.getInstance().saveLocalMessage(uniqueId, content, "", "")
                    } else if (conversation.hasStatus(4)) {
                        request.message.status = 8
                        val content = a_2.h(R.string.chat_message_admin_blacked)
                        MessageReceiver.getInstance().saveLocalMessage(uniqueId, content, "", "")
                    } else {
                        // The countdown is read from the conversation's countDown JSON only when
                        // no earlier branch matched.
                        val countDown = CountDown.createFromJson(conversation.jsonData.optJson("countDown"))
                        val message = request.message
                        val payload = message.payload
                        val isSendGift = payload.type == 1003
                        val messageIsDisabled = conversation.hasStatus(16) && countDown.isValid && !countDown.isExpiredByServers
                        // Type 1003 passes even during an active mute; for example, a 1000 message
                        // under flag 16 with an unexpired countdown gets status 9, while a 1003
                        // message keeps its status.
                        if (messageIsDisabled && !isSendGift) {
                            request.message.status = 9
                            val content = a_2.a(R.string.chat_message_admin_baned, countDown.digitalCountDownTextByServers)
                            MessageReceiver.getInstance().saveLocalMessage(uniqueId, content, "", "")
                        }
                    }
                }
            }

        })
    }
}
