/*
 * Maps a message to its sender uid, for collecting which users to preload.
 */
package app.chat.message.load

import d.a.d.message.AppMessage
import io.reactivex.functions.Function

object MessageExtractor : Function<AppMessage, String> {
    override fun apply(t: AppMessage): String = t.senderUid
}
