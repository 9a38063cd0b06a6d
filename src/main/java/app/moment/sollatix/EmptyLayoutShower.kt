/*
 * The counterpart of EmptyLayoutHider: when run, it makes the subscribed fragment's empty-state
 * layout VISIBLE again.
 */
package app.moment.sollatix

import android.view.View
import com.obvovik.lanling.feature.moment.data.MomentSubscribeListData
import com.obvovik.lanling.feature.moment.fragment.SubscribedMomentFragment

class EmptyLayoutShower(val fragment: SubscribedMomentFragment, data: MomentSubscribeListData) : Runnable {
        override fun run() {
            fragment.viewBinding.momentSubscribeEmptyLayout.root.visibility = View.VISIBLE
        }
    }
