/*
 * Singleton RxJava Function that maps each AppMessage to its senderUid string, with no other
 * processing.
 */
package app.chat.message.load

import d.a.d.message.AppMessage
import io.reactivex.functions.Function

object MessageKeyExtractor : Function<AppMessage, String> {

    override fun apply(message: AppMessage): String {
        return message.senderUid
    }
}
