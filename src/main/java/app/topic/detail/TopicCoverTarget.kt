/*
 * Once Glide has loaded the topic cover bitmap, this target rescales it to a fixed width and
 * height and sets it as the background of the activity's topic image view.
 */
package app.topic.detail

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.topic.activity.TopicDetailActivity
import com.bumptech.glide.request.target.SimpleTarget as g
import com.bumptech.glide.request.transition.Transition as b

class TopicCoverTarget(private val activity: TopicDetailActivity) : g<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: b<in Bitmap>?) {
        val w = e1.a.a.a.g.a
        val h = a_2.f(184).toInt()
        // createScaledBitmap ignores the source aspect ratio, so a bitmap of any shape comes out
        // exactly w by h.
        val bitmap = Bitmap.createScaledBitmap(resource, w, h, true)
        with(BitmapDrawable(activity.viewBinding.topicImage.resources, bitmap)) {
            setBounds(0, 0, bitmap.width, bitmap.height)
            activity.viewBinding.topicImage.background = this
        }
    }
}
