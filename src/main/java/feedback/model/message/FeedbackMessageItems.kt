package feedback.model.message

import app.image.ImageLoadParam
import common.ui.util.screen.DensityUtil
import e1.a.a.k.d.d_2 as ViewItem

/** A text of a feedback thread, written by the user (SendTextItem) or by the service (ReceiveTextItem). */
open class TextItem(val text: String, private val viewType: Int) : ViewItem {
    override fun getViewType() = viewType
}

class ReceiveTextItem(text: String) : TextItem(text, 1)

class SendTextItem(text: String) : TextItem(text, 2)

/** A picture of a feedback thread, shown at a fixed size. */
open class ImageItem(val imageUrl: String, private val viewType: Int) : ViewItem {
    val phoneWidth = DensityUtil.dpToPx(120f)
    val phoneHeight = DensityUtil.dpToPx(160f)
    val imageLoadParam: ImageLoadParam = ImageLoadParam.ImageRequestBuilder().setUrl(imageUrl).build()

    override fun getViewType() = viewType
}

class ReceiveImageItem(imageUrl: String) : ImageItem(imageUrl, 3)

class SendImageItem(imageUrl: String) : ImageItem(imageUrl, 4)
