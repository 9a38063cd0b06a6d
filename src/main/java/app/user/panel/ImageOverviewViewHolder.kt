/*
 * Shows one feed image thumbnail whose layout root is the SimpleDraweeView itself. The image loads
 * at a square size of a_2.f(72) with a corner radius of a_2.f(4).
 */
package app.user.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.user.model.ImageItem
import e1.a.a.k.d.i

class ImageOverviewViewHolder : i() {

    private lateinit var image: SimpleDraweeView

    override fun createView(inflater: LayoutInflater, group: ViewGroup): View {
        return inflater.inflate(
                R.layout.user_feed_image_overview_item,
                group,
                false).apply {
            // The layout's root must be a SimpleDraweeView, or this cast throws
            // ClassCastException.
            image = this as SimpleDraweeView
        }
    }

    override fun showData(position: Int, data: Any) {
        val item = data as ImageItem
        AvatarBinder.bindAvatar(image, ImageLoadParam.ImageRequestBuilder()
                .setUrl(item.image)
                .setWidth(a_2.f(72).toInt())
                .setHeight(a_2.f(72).toInt())
                .setCornerRadius(a_2.f(4))
                .build()
        )

    }
}
