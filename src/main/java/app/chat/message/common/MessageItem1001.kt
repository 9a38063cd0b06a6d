package app.chat.message.common

import app.base.image.ImageInfo
import app.chat.message.ImageSizeUtils
import app.image.ImageLoadParam
import d.a.d.message.AppMessage

/** A received image (payload type 1001) in a one-to-one chat; AltMessageItem1001 is the sent one. */
open class MessageItem1001(message: AppMessage) : BaseMessageItem(message) {
    /** The picture's shape from attrs width and height; square when they are not known. */
    private val imageInfo = ImageInfo(
        if (attrs.optInt("width") > 0 && attrs.optInt("height") > 0) attrs.optInt("height").toFloat() / attrs.optInt("width") else 1f)

    /** The size the picture is shown at, in pixels. */
    val width: Int = ImageSizeUtils.calcDisplayWidth(imageInfo)
    val height: Int = ImageSizeUtils.calcDisplayHeight(imageInfo)

    val loadParam: ImageLoadParam = ImageLoadParam.ImageRequestBuilder().apply {
        setUrl(payload.localOrRemoteUrl)
        setWidth(width)
        setHeight(height)
    }.build()

    override fun getType(): Int = 1004
}
