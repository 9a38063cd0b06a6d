/*
 * Uploads a media message's local file before the request moves on, choosing the upload by payload
 * type: 1001 and 1007 as image and 1002 as audio. Type 1005 goes out as video, followed by a cover
 * picture through VideoUploadListener. A payload that already has a url skips uploading, and every
 * other type finishes as successful at once. Every path ends in finishSending, which sets status 3
 * on success or 11 on failure and hands the request to ChatEventHub.deliver.
 */
package app.chat.send.callback

import android.text.TextUtils
import app.im.request.ChatEvent
import app.im.request.handler.ChatEventHub
import app.im.request.handler.UploadHandler
import app.media.upload.UploadCallback
import app.media.upload.UploadParam
import com.obvovik.lanling.util.upload.UploadCategory

class MediaMessageSender: UploadHandler() {

  public override fun onSend(request: ChatEvent) {
    when (request!!.message.payload.type) {
      1001, 1007 -> uploadMedia(request, "image")
      1002 -> uploadMedia(request, "audio")
      1005 -> {
        val hasRemoteUrl = hasFilePath(request.message.payload.url);
        if (hasRemoteUrl) {
          finishSending(true, request)
        } else {
          val callBack = VideoUploadListener(this, request)
          UploadParam(request.message.payload.filePath, UploadCategory.IM, "video",  request.chatId, 2).upload(callBack)
        }
      }
      else -> {
        finishSending(true, request)
      }
    }
  }

  fun uploadMedia(request: ChatEvent, mediaType:String) {
    val hasRemoteUrl = hasFilePath(request.message.payload.url);
    if (hasRemoteUrl) {
      finishSending(true, request)
    } else {
      UploadParam(request.message.payload.filePath, UploadCategory.IM, mediaType,  request.chatId, 1).upload(object: UploadCallback() {
        override fun onSuccess(url: String) {
          request.message.payload.url = url
          // An upload that reports success with an empty url still counts as a failure and ends
          // with status 11.
          val hasRemoteUrl = hasFilePath(url);
          finishSending(hasRemoteUrl, request)
        }

        override fun onFailure(exception: Exception) {
          finishSending(false, request)
        }
      })
    }
  }

  /**
   * Every caller passes a url, not a file path; the check is true for any non-empty string.
   */
  fun hasFilePath(path: String?):Boolean {
    return !TextUtils.isEmpty(path)
  }

  fun finishSending(success:Boolean, request: ChatEvent) {
    if (success) {
      request.message.status = 3;
    } else {
      request.message.status = 11;
    }
    ChatEventHub.deliver(request)
  }
}
