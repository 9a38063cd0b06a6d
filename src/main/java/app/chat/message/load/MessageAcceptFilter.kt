/*
 * RxJava predicate that passes each AppMessage with owner to ChatMessageManager.acceptMessage and
 * returns its verdict.
 */
package app.chat.message.load

import d.a.d.message.AppMessage
import io.reactivex.functions.Predicate

class MessageAcceptFilter<T>(val owner: ChatMessageManager) : Predicate<AppMessage> {

    override fun test(t: AppMessage): Boolean {
        return ChatMessageManager.acceptMessage(owner, t)
    }
}
