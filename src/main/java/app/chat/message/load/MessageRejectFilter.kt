/*
 * RxJava predicate returning ChatMessageManager.acceptMessage(owner, t), the same test
 * MessageAcceptFilter applies.
 */
package app.chat.message.load

import d.a.d.message.AppMessage
import io.reactivex.functions.Predicate

class MessageRejectFilter<T>(val owner: ChatMessageManager) : Predicate<AppMessage> {

    override fun test(t: AppMessage): Boolean {
        return ChatMessageManager.acceptMessage(owner,t)
    }
}
