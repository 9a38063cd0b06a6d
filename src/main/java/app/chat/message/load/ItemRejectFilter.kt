/*
 * RxJava predicate that returns owner.acceptItem(item) unchanged, keeping the items the owner
 * accepts.
 */
package app.chat.message.load

import app.chat.message.ChatMessageItem
import io.reactivex.functions.Predicate

class ItemRejectFilter<T>(val owner: ChatMessageManager) : Predicate<ChatMessageItem> {

    override fun test(item: ChatMessageItem): Boolean {
        return owner.acceptItem(item)
    }
}
