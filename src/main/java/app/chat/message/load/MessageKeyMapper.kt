/*
 * Singleton RxJava Function returning a message's senderUid, which MessageLoadTask uses to gather
 * the senders of a page.
 */
package app.chat.message.load

import d.a.d.message.AppMessage
import io.reactivex.functions.Function

object MessageKeyMapper : Function<AppMessage, String> {

    override fun apply(message: AppMessage): String {
        return message.senderUid
    }
}
