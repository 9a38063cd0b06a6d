/*
 * Listens on the main thread for order-status check results. When a check for the controller's own
 * request fails, it asks the controller to report a hang-up with reason "check_order_status".
 */
package app.voicecall.controller

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CheckOrderStatusEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheckOrderStatusHandler(private val host: VoiceCallViewController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckOrderStatusEvent) {
        // Events raised for another request are ignored; host.mLock is the request tag.
        if (event.isNotFromThisRequestTag(host.mLock)) {
            return
        }
        if (!event.result) {
            host.reportHangup("check_order_status")
        }
    }
}
