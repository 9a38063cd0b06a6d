/*
 * Album image list item whose load options (size 64, corner radius 8) are built once at
 * construction. equals and hashCode use only url, so two items with the same url match.
 */
package app.user.model

import app.image.ImageLoadParam
import e1.a.a.k.d.d_2 as ViewItem

class AlbumItem(val url: String) : ViewItem {
    val imageOptions = ImageLoadParam.ImageRequestBuilder().apply {
        setImage(url)
        setSize(64)
        cornerRadius(8f)
    }.build()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AlbumItem

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun getViewType() = 0
}
