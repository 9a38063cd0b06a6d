package app.moment.detail.model

import app.base.user.UserData
import app.image.ImageLoadParam
import app.image.UserAvatarParams
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.moment.model.FeedTopicItem
import `in`.srain.cube.request.JsonData

/**
 * One moment as the server sends it: its author, the feed (text, images or a video, counts) and
 * what the author shows beside it (voice room, vip icon, verification, greeting).
 */
class MomentItemData(jsonData: JsonData) {
    @JvmField
    val user: User = User.fromJson(jsonData.optJson("user"))
    @JvmField
    val feed = Feed(jsonData.optJson("feed"))
    val avatar: ImageLoadParam = UserAvatarParams.Builder().setCircleUser(user, 120).build()
    val vipIcon: ImageLoadParam? = jsonData.optString("vipIcon").takeIf { it.isNotEmpty() }
        ?.let { ImageLoadParam.ImageRequestBuilder().setUrl(it).build() }
    val inVoiceRoom: Boolean = jsonData.optBoolean("inVoiceRoom")
    val sollatixEnabled: Boolean = jsonData.optBoolean("sollatixEnabled", true)
    /** The moment card's names for inVoiceRoom and sollatixEnabled. */
    val voiceRoom: Boolean get() = inVoiceRoom
    val showSollatix: Boolean get() = sollatixEnabled
    /** Whether the viewer greeted the author; the card shows it as the greet button's checked state. */
    var accosted: Boolean = jsonData.optBoolean("accosted")
    val sollatixChecked: Boolean get() = accosted
    val verified: Boolean = jsonData.optBoolean("verified")
    val tag: String = jsonData.optString("tag")
    val soliloquy: String = jsonData.optString("soliloquy")
    /** The feed this item was loaded in ("recommend", "subscribe", "topic_feed"), and whether that is the square. */
    var source: String = ""
    var square: Boolean = false
    /** The topics it was posted under. */
    val topics: List<FeedTopicItem> = jsonData.optJson("topics").let { list -> (0 until list.length()).map { FeedTopicItem(list.optJson(it)) } }
    /** The vip avatar decoration the card shows (vipIcon). */
    val avatarInfo: ImageLoadParam? get() = vipIcon
    /** The feed as the list presenter names it. */
    val moment: Feed get() = feed

    class Feed(jsonData: JsonData) {
        val id: String = jsonData.optString("id")
        val text: String = jsonData.optString("text")
        val address: String = jsonData.optString("address")
        var likeCount: Int = jsonData.optInt("likeCount")
        var commentCount: Int = jsonData.optInt("commentCount")
        var liked: Boolean = jsonData.optBoolean("liked")
        val images: List<String> = jsonData.optJson("images").let { list -> (0 until list.length()).map { list.optString(it) } }
        private val video: JsonData = jsonData.optJson("video")
        private val uid: String = jsonData.optString("uid")
        val isOwner: Boolean get() = UserData.isCurrentUser(uid)

        /** The media rows of the detail: one per image, or the video alone when there is one. */
        fun getImageDetailList(): List<PayloadImageData> {
            val videoUrl = video.optString("url")
            if (videoUrl.isNotEmpty()) {
                return listOf(PayloadImageData(id, ArrayList(images), 0, videoUrl, video.optString("cover"),
                    video.optInt("width"), video.optInt("height")))
            }
            return images.indices.map { PayloadImageData(id, ArrayList(images), it) }
        }
    }
}
