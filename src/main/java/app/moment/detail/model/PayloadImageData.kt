package app.moment.detail.model

import app.image.ImageLoadParam
import common.ui.util.screen.DensityUtil
import e1.a.a.k.d.d_2

/**
 * One media row of a moment's detail: an image (view type 0), shown a third of the screen wide, or
 * the moment's video (view type 1). imageList and imageIndex open the photo pager at this image.
 */
class PayloadImageData(
    val momentId: String,
    val imageList: ArrayList<String>,
    val imageIndex: Int,
    val videoUrl: String = "",
    val coverUrl: String = "",
    val videoWidth: Int = 0,
    val videoHeight: Int = 0
) : d_2 {
    val width: Int = DensityUtil.width / 3
    val height: Int = width
    val image: ImageLoadParam = ImageLoadParam.ImageRequestBuilder()
        .setUrl(imageList.getOrNull(imageIndex)).setWidth(width).build()

    override fun getViewType(): Int = if (videoUrl.isEmpty()) 0 else 1
}
