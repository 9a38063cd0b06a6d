/*
 * Completes a video message after its cover picture upload: success stores the returned URL as
 * first_picture and finishes the request as sent through MediaMessageSender.
 */
package app.chat.send.callback

import app.im.request.ChatEvent
import app.media.upload.UploadCallback

class CoverPictureUploadListener(val mediaSender: MediaMessageSender,
                                 val request: ChatEvent) : UploadCallback() {
    override fun onSuccess(url: String) {
        request!!.message.payload.putAttr("first_picture", url)
        mediaSender.finishSending(true, request)
    }

    override fun onFailure(exception: Exception) {
        // a failed cover upload finishes the request as not sent
        mediaSender.finishSending(false, request)
    }
}
