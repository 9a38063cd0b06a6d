package app.launch

import android.view.View
import app.link.GiftBannerLinkHelper
import com.obvovik.lanling.feature.launch.activity.LaunchActivity

/** A tap on the promoting image: counted, then the launch goes on and the image's link opens. */
class ImageClickListener(private val activity: LaunchActivity, private val image: PromotingImage) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.sendLaunchTrack(image.traceKey, true)
        activity.promoDisposable?.dispose()
        activity.jumpToMain()
        if (image.link.isNotEmpty()) {
            GiftBannerLinkHelper.openWeb(activity, image.link)
        }
    }
}
