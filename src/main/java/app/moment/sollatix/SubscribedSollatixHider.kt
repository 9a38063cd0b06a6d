/*
 * Overrides only onSollatixFinished from NoOpListener, removing the subscribed fragment's SVGA
 * view with GONE once that callback fires.
 */
package app.moment.sollatix

import android.view.View
import com.obvovik.lanling.feature.moment.fragment.SubscribedMomentFragment
import d.a.a.r.listener.NoOpListener

class SubscribedSollatixHider(val fragment: SubscribedMomentFragment) : NoOpListener() {
    override fun onSollatixFinished() {
        fragment.viewBinding.sollatixSvga.visibility = View.GONE
    }
}
