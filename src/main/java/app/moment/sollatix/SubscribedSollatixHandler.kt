/*
 * On each MomentSollatixEvent, handled on the main thread, it loads sollatix.svga through
 * GiftSvgaManager for the subscribed feed. Success goes to SubscribedSollatixConsumer and failure
 * to SubscribedSollatixErrorConsumer. The subscription is kept in the fragment's refreshHandler,
 * so the next event or the consumer can dispose it.
 */
package app.moment.sollatix

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.MomentSollatixEvent
import com.obvovik.lanling.feature.moment.fragment.SubscribedMomentFragment
import app.config.GiftSvgaManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubscribedSollatixHandler(val fragment: SubscribedMomentFragment) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MomentSollatixEvent) {
        // Cancel a pending load before starting a new one
        fragment.refreshHandler?.dispose()
        fragment.refreshHandler = GiftSvgaManager.loadSvga("sollatix.svga").compose(a_2::a).subscribe(SubscribedSollatixConsumer(fragment), SubscribedSollatixErrorConsumer)
        }
}
