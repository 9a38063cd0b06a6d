package app.client.main.feature.feedback.upload.image

import base.toast.ToastManager
import com.obvovik.lanling.feature.feedback.activity.message.FeedbackMessageActivity
import core.common.callback.Callback

/** The thread's pictures were uploaded: their addresses are added to the thread. */
class UploadResultCallback(private val activity: FeedbackMessageActivity) : Callback<List<String>> {
    override fun onSuccess(result: List<String>) = activity.sendMessageImage(result)

    override fun onFailure(exception: Exception) = ToastManager.getInstance().show("图片上传失败", true)
}
