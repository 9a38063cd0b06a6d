package app.core.ui.feature.chat.data.item.receive

import app.base.image.ImageInfo
import app.chat.message.ImageSizeUtils
import app.chat.message.common.BaseMessageItem
import d.a.d.message.AppMessage

/** A received video (payload type 1005) in a one-to-one chat; SendVideoItem is the sent one. */
open class ReceiveVideoItem(message: AppMessage) : BaseMessageItem(message) {
    /** The cover's shape from attrs thumb_width and thumb_height; square when they are not known. */
    private val imageInfo = ImageInfo(
        if (attrs.optInt("thumb_width") > 0 && attrs.optInt("thumb_height") > 0) attrs.optInt("thumb_height").toFloat() / attrs.optInt("thumb_width") else 1f)

    /** The size the video is shown at, in pixels. */
    @JvmField val width: Int = ImageSizeUtils.calcDisplayWidth(imageInfo)
    @JvmField val height: Int = ImageSizeUtils.calcDisplayHeight(imageInfo)

    @JvmField val videoUrl: String = payload.localOrRemoteUrl

    /** The length in seconds. */
    @JvmField val duration: Int = payload.duration

    /** The uploaded cover (first_picture), or the sender's local one until it is uploaded. */
    @JvmField val thumbnailUrl: String = attrs.optString("first_picture").ifEmpty { attrs.optString("local_first_picture") }

    /** The message this row shows: the delete action removes it by this. */
    @JvmField val chatToken: AppMessage = message

    override fun getType(): Int = 1012
}
