/*
 * Fills a three-column grid with 96dp square thumbnails, one for each picture up to nine, and
 * rebuilds them on each bind. Glide loads each thumbnail, and a tap opens the photo viewer.
 */
package moment.item

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.ImageView
import app.moment.detail.model.MomentItemData
import com.bumptech.glide.Glide
import com.obvovik.lanling.router.Router
import common.ui.util.screen.DensityUtil

/**
 * A moment card's pictures, three a row (at most nine); tapping one opens the moment's photos at it.
 * Hidden when the moment has none.
 */
class MomentImageGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {

    init {
        columnCount = 3
    }

    fun bindItem(item: MomentItemData, position: Int) {
        // Rows reuse this view, so the old thumbnails are dropped before the new ones are added.
        removeAllViews()
        val images = item.feed.images.take(9)
        visibility = if (images.isEmpty()) GONE else VISIBLE
        val size = DensityUtil.dp2px(96f)
        images.forEach { url ->
            addView(ImageView(context).apply {
                layoutParams = LayoutParams().apply { width = size; height = size; setMargins(2, 2, 2, 2) }
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundColor(0xFFE0E0E0.toInt())
                Glide.with(this).load(url).into(this)
                // The viewer gets every picture, not just the nine shown, so with 12 pictures the
                // last three can only be reached there.
                setOnClickListener { Router.getInstance().openMomentPhoto(context, url, ArrayList(item.feed.images), item.feed.id) }
            })
        }
    }
}
