package app.moment.model

import android.net.Uri
import app.font.ApiUrls
import app.media.upload.UploadParam
import base.storage.MmkvProvider
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.moment.MomentPublishEvent
import com.obvovik.lanling.event.moment.PublishUpdateEvent
import com.obvovik.lanling.util.upload.UploadCategory
import core.task.TaskExecutor
import org.json.JSONArray
import org.json.JSONObject

/**
 * What the publish page holds: text, images or one video, the topic ids and the privacy. Each
 * change is told with notifyUpdate (a PublishUpdateEvent). The draft of the feed
 * type (feedBelongType) is kept in MMKV as feed_publish_draft_<type>.
 */
class PublishModel {
    val feedBelongType = "moment"
    var text = ""
    var videoUri: Uri? = null
    var audioUri: Uri? = null
    var privacyType = "public"
    var original = false
    val imageUriList = ArrayList<Uri>()
    val topicIdList = ArrayList<String>()

    fun hasImage() = imageUriList.isNotEmpty()

    /** Whether there is something to publish: text or media. */
    fun canPublish() = text.isNotBlank() || hasImage() || videoUri != null

    /** Adds picked images (original: sent in their original size) and tells the page. */
    fun addImages(uris: List<Uri>, original: Boolean) {
        synchronized(imageUriList) { imageUriList.addAll(uris) }
        this.original = original
        notifyUpdate()
    }

    fun notifyUpdate() = PublishUpdateEvent(this).post()

    fun saveDraft() {
        MmkvProvider.instance.mmkv().putString("feed_publish_draft_$feedBelongType", JSONObject()
            .put("text", text).put("videoUri", videoUri?.toString() ?: "").put("audioUri", audioUri?.toString() ?: "")
            .put("privacyType", privacyType).put("original", original)
            .put("imageUriList", JSONArray(imageUriList.map { it.toString() })).toString())
    }

    fun clearDraft() {
        MmkvProvider.instance.mmkv().remove("feed_publish_draft_$feedBelongType")
    }

    /** Uploads the images or the video, then sends the moment; the answer is a MomentPublishEvent (sent) with requestTag. */
    fun publish(requestTag: Any) = TaskExecutor.execute {
        try {
            val images = imageUriList.map { UploadParam(it.path!!, UploadCategory.FEED, "image", "", if (original) 1 else 0).uploadBlocking() }
            val video = videoUri?.let { UploadParam(it.path!!, UploadCategory.FEED, "video").uploadBlocking() } ?: ""
            val request = JsonEventRequest(requestTag, MomentPublishEvent::class.java)
            request.setPostEventWhenFail(true)
            request.requestData.setRequestUrl(ApiUrls.MOMENT_PUBLISH)
            request.requestData.addPostData("text", text)
            request.requestData.addPostData("images", images.joinToString(","))
            request.requestData.addPostData("video", video)
            request.requestData.addPostData("topicIds", topicIdList.joinToString(","))
            request.requestData.addPostData("privacyType", privacyType)
            request.enqueue()
        } catch (e: Exception) {
            MomentPublishEvent(requestTag, `in`.srain.cube.request.JsonData.create("{}")).fail().post()
        }
    }
}
