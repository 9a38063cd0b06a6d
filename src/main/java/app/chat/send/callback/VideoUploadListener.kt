/*
 * Handles the video step of a type-1005 upload: success stores the video url in the payload and
 * then uploads the local_first_picture attribute as an image, leaving completion to
 * CoverPictureUploadListener. Failure finishes the request as not sent, and no cover upload is
 * tried.
 */
package app.chat.send.callback

import app.im.request.ChatEvent
import app.media.upload.UploadCallback
import app.media.upload.UploadParam
import com.obvovik.lanling.util.upload.UploadCategory

class VideoUploadListener(val mediaSender: MediaMessageSender,
                          val request: ChatEvent) : UploadCallback() {
    override fun onSuccess(url: String) {
        val payload = request!!.message.payload
        payload.url = url
        val firstPicture = payload.getAttrs().optString("local_first_picture")
        val callBack = CoverPictureUploadListener(mediaSender, request)
        UploadParam(firstPicture, UploadCategory.IM, "image", request.chatId, 2).upload(callBack)
    }

    override fun onFailure(exception: Exception) {
        mediaSender.finishSending(false, request)
    }
}
