/*
 * Shows one picked image in a cell: createView inflates a SimpleDraweeView and keeps it, and
 * showData applies the item's image load param to it.
 */
package app.moment.holder.publish

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaImageItem
import com.tangyu.yutian.R
import e1.a.a.k.d.i

/** A picked image on the publish page. */
class MediaPlaceholderHolder : i() {
    /**
     * Set in createView; showData relies on createView having run first, since this is lateinit.
     */
    private lateinit var image: SimpleDraweeView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        image = inflater.inflate(R.layout.publish_media_item, parent, false) as SimpleDraweeView
        return image
    }

    override fun showData(position: Int, item: Any) {
        (item as MediaImageItem).imageLoadParam.applyTo(image)
    }
}
