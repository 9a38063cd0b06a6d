/*
 * EventBus subscriber for the call screen; each handler runs on the main thread because of
 * ThreadMode.MAIN, so it may touch the controller's views. Order-status results are filtered by
 * this screen's request tag and app toasts by one scenario. Shield events are passed straight to
 * the controller.
 */
package app.rallalia.call

import base.toast.ToastManager
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CheckOrderStatusEvent
import com.obvovik.lanling.event.user.AppToastEvent
import com.obvovik.lanling.event.videocall.VideoShieldEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoEventHandler(private val fragment: RallaLiaCallViewController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckOrderStatusEvent) {
        // Results for other request tags are ignored; only a failed check for this screen's tag
        // logs check_order_status.
        if (event.isNotFromThisRequestTag(fragment.requestTag)) {
            return
        }
        if (!event.result) {
            fragment.logCallEvent("check_order_status")

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppToastEvent) {
        if (event.getScenario() == "video_check_warning") {
            ToastManager.getInstance().show(event.getText(), true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoShieldEvent) {
        fragment.showShieldEvent(event)
    }
}
