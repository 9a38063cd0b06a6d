/*
 * Reacts on the main thread to bus events for the VIP purchase screen. A prepared payment is
 * handed to the activity's helper for the chosen pay channel, and a change of VIP type reopens the
 * product dialog.
 */
package app.vip.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.lanling.event.vip.VipTypeUpdateEvent
import com.obvovik.lanling.feature.vip.activity.VipBuyActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipBuyPayEventHandler(private val activity: VipBuyActivity) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PreparePayEvent) {
        // Skips payments prepared under another screen's request tag.
        if (event.isNotFromThisRequestTag(activity.requestTag)) return
        // Any other payWay value does nothing.
        when (event.payWay) {
            "WECHAT_PAY" -> activity.helper.payByWechat(event.params)
            "ALI_PAY" -> activity.helper.payByAlipay(event.params)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VipTypeUpdateEvent) {
        if (event.oldType != event.newType) {
            VipBuyActivity.showProductDialog(activity)
        }
    }
}
