/*
 * On each MomentSollatixEvent, delivered on the main thread, it loads sollatix.svga through
 * GiftSvgaManager. Success goes to SollatixSvgaConsumer and failure to SollatixErrorConsumer, and
 * the subscription is stored back on the fragment.
 */
package app.moment.sollatix

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.MomentSollatixEvent
import app.config.GiftSvgaManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendSollatixHandler(val fragment: RecommendMomentFragment) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MomentSollatixEvent) {
        // Cancel a pending load before starting a new one
        fragment.sollatixDisposable?.dispose()
        fragment.sollatixDisposable =
            GiftSvgaManager.loadSvga("sollatix.svga").compose(a_2::a).subscribe(SollatixSvgaConsumer(fragment), SollatixErrorConsumer)
    }
}
