package app.launch

import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import io.reactivex.functions.Consumer

/** Shows the promoting image when one is due, else goes on to the next screen. */
class LaunchSuccess(private val activity: LaunchActivity) : Consumer<PromotingImage> {
    override fun accept(image: PromotingImage) {
        if (image.url.isEmpty()) {
            activity.scheduleJump()
            return
        }
        activity.findViewById<SimpleDraweeView>(R.id.promoting_image)?.setImageURI(image.url)
        activity.showPromotingImage(image)
    }
}
