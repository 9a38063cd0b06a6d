/*
 * Relays event-bus events on the main thread to a CoinRechargeWithFirstChargeDialogFragment.
 * Config events update its view. PreparePayEvents tagged with the dialog's requestTag go to WeChat
 * or Alipay payment through its PayManager. Any PayEvent dismisses the dialog.
 */
package app.coin.exchange

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CoinFirstChargeEvent
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.pay.event.PayEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoinRechargeWithFirstChargeEventHandler(private val dialog: CoinRechargeWithFirstChargeDialogFragment) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinFirstChargeEvent) {
        dialog.updateFirstChargeView(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PreparePayEvent) {
        // Drops events tagged for other requests; a payWay other than the two known strings is
        // also ignored.
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }
        when (event.payWay) {
            "WECHAT_PAY" -> {
                dialog.payPresenter.payByWechat(event.params)
            }
            "ALI_PAY" -> {
                dialog.payPresenter.payByAlipay(event.params)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayEvent) {
        dialog.dismiss()
    }
}
