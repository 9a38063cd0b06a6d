package app.report.data

import android.net.Uri
import app.font.ApiUrls
import app.media.upload.UploadParam
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.ChatRoomBanUserEvent
import com.obvovik.lanling.event.feedback.submit.FeedbackEvent
import com.obvovik.lanling.event.report.ReportPreviewListEvent
import com.obvovik.lanling.feature.report.datamodels.ReportMediaItemBase
import com.obvovik.lanling.util.upload.UploadCategory
import core.common.callback.Callback
import `in`.srain.cube.request.JsonData

/**
 * What a report is about (the reported user objectId, the reason picked) and the pictures added to
 * it. A report sends a feedback of the given type; a mute (isMute) mutes the user in the family
 * chat room chatroomId for banTimeType with the text as its reason. Either answer comes back
 * under requestTag.
 */
class ReportRequest(val requestTag: Any, val type: String?, val reason: String?, val objectId: String?,
                    val isMute: Boolean, val chatroomId: String?, val banTimeType: String?) {

    val imageUris = ArrayList<Uri>()

    /** Shows the pictures, then the add row while fewer than three are added. */
    fun refreshItems() {
        val items = imageUris.mapIndexedTo(ArrayList()) { i, uri -> ReportMediaItemBase(0, uri.toString(), i) }
        if (imageUris.size < 3) items.add(ReportMediaItemBase(1, "", -1))
        ReportPreviewListEvent(items).postSticky()
    }

    /** Uploads the pictures, if any, then sends the report with their addresses. */
    fun submit(text: String) {
        if (imageUris.isEmpty()) {
            send(text, emptyList())
            return
        }
        UploadParam.uploadBatch(imageUris.map { it.path!! }, UploadCategory.REPORT, "image", "", 1, object : Callback<List<String>> {
            override fun onSuccess(result: List<String>) = send(text, result)

            override fun onFailure(exception: Exception) {
                (if (isMute) ChatRoomBanUserEvent(requestTag, JsonData.newMap()) else FeedbackEvent(requestTag, JsonData.newMap())).fail().post()
            }
        })
    }

    private fun send(text: String, images: List<String>) {
        val request = if (isMute) {
            JsonEventRequest(requestTag, ChatRoomBanUserEvent::class.java).setRequestUrl(ApiUrls.FAMILY_BAN_USER)
                .addQueryData("chatId", chatroomId).addQueryData("type", banTimeType)
        } else {
            JsonEventRequest(requestTag, FeedbackEvent::class.java).setRequestUrl(ApiUrls.FEEDBACK_SUBMIT)
                .addQueryData("type", type).addQueryData("reason", reason)
        }
        request.addQueryData("uid", objectId).addQueryData("text", text).addQueryData("images", images.joinToString(",")).enqueue()
    }
}
