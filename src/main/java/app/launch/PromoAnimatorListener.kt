/*
 * Reveals the promoting image's layout when the animation starts.
 */
package app.launch

import android.view.View
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.launch.activity.LaunchActivity

/** The promoting image's fade-in starts: its layout shows. */
class PromoAnimatorListener(private val activity: LaunchActivity, private val image: PromotingImage) : d.r.a.a.b {
    override fun onStart() {
        // When the view is missing, ?. makes this do nothing.
        activity.findViewById<View>(R.id.promoting_image_layout)?.visibility = View.VISIBLE
    }
}
