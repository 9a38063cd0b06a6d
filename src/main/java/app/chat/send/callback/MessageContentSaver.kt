/*
 * Saves the content of outgoing types 1000 and 1001 through IMData.save and returns every request
 * unchanged. For 1000 the saved value is the payload text, for 1001 the payload url, and other
 * types are not saved. Any Throwable from saving is printed and swallowed, so the request still
 * continues.
 */
package app.chat.send.callback

import app.im.request.ChatEvent
import app.im.request.handler.ContentProcessor
import com.obvovik.lanling.feature.im.data.IMData

class MessageContentSaver : ContentProcessor() {

    public override fun process(request: ChatEvent): ChatEvent {
        val message = request.message
        val messageId = message.id
        val originTextType = message.payload.type
        if (originTextType == 1000 || originTextType == 1001) {
            try {
                val payload = request!!.message.payload
                val dbPayload = if (originTextType == 1000) payload.text else payload.url
                IMData.save(
                        message,
                        messageId,
                        originTextType,
                        dbPayload
                )
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        return request
    }
}
