/*
 * Routes main-thread events to one NewUserNordaNixDialog. The offer response fills its views. A
 * pay preparation for this dialog's request starts Alipay or WeChat payment through the dialog's
 * PayManager. Any payment result closes the dialog, after first showing a success notice when the
 * payment succeeded.
 */
package app.nordanix

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CoinNewFirstChargeEvent
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.pay.event.PayEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新人礼包dialog 事件
 */
class NordaNixEventHandler(private val dialog: NewUserNordaNixDialog) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinNewFirstChargeEvent) {
        // Not filtered by request tag, so every CoinNewFirstChargeEvent received rebinds the
        // views.
        NewUserNordaNixDialog.bindFirstChargeEvent(dialog, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PreparePayEvent) {
        // Preparations for other requests are skipped, and pay ways other than ALI_PAY and
        // WECHAT_PAY start nothing.
        if (event.isNotFromThisRequestTag(dialog.requestTag)) return

        //根据支付的方式进行处理
        when (event.payWay) {
            "ALI_PAY" -> {
                dialog.payManager.payWithAli(event.params)
            }
            "WECHAT_PAY" -> {
                dialog.payManager.payWithWeChat(event.params)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayEvent) {
        if (event.isSuccess) {
            LanLingNormalDialog.show(dialog.parentFragmentManager, "支付成功",
                    "礼物已放入背包，头像框已自动装扮，继续缘分升温感情吧", "", "我知道了", null)
        }
        // Runs for both success and failure. The notice is shown through the parent fragment
        // manager rather than this dialog's own.
        dialog.dismiss()
    }
}
