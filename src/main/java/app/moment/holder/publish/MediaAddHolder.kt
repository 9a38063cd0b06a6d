package app.moment.holder.publish

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvovik.lanling.feature.moment.activity.PublishActivity
import com.tangyu.yutian.R
import e1.a.a.k.d.i

/** The publish page's add button: it opens the media chooser for the images still allowed. */
class MediaAddHolder : i() {
    private var left = 9

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.publish_media_add_item, parent, false)
        view.setOnClickListener { (it.context as PublishActivity).controller.chooseMedia(left) }
        return view
    }

    override fun showData(position: Int, item: Any) {
        left = 9 - position
    }
}
