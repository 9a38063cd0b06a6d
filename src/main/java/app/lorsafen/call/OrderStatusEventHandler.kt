/*
 * Handles order-status results on the main thread and ends the call with "check_order_status"
 * feedback when a result is false.
 */
package app.lorsafen.call

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CheckOrderStatusEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderStatusEventHandler(private val presenter: LorsaFenCallViewController) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckOrderStatusEvent) {
        // Events tagged for another request are skipped; OrderStatusRequester tags its requests
        // with this same presenter lock.
        if (event.isNotFromThisRequestTag(presenter.lock)) {
            return
        }
        if (!event.result) {
            presenter.lorsaFenCallOverFeedback("check_order_status")
        }
    }
}
