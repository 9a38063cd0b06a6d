/*
 * Routes payment events on the main thread to a CoinPayHost. First-charge data goes straight to
 * doShowFirstCharge, and every PayEvent triggers onPayResult. A prepared payment matching the
 * host's request tag starts "WECHAT_PAY" or "ALI_PAY" through host.payManager with the server
 * params, and any other pay way is ignored.
 */
package app.coin.exchange

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CoinFirstChargeEvent
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.pay.event.PayEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoinPayEventHandler(private val host: CoinPayHost) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinFirstChargeEvent) {
        host.doShowFirstCharge(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PreparePayEvent) {
        if (event.isNotFromThisRequestTag(host.requestTag)) {
            return
        }
        when (event.payWay) {
            "WECHAT_PAY" -> {
                host.payManager.wechatPay(event.params)
            }
            "ALI_PAY" -> {
                host.payManager.aliPay(event.params)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayEvent) {
        host.onPayResult()
    }
}
