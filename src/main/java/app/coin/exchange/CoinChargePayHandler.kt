/*
 * Routes prepare-pay events from EventBus to the charge activity's pay helper on the main thread,
 * but only for events whose request tag matches the activity's.
 */
package app.coin.exchange

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.lanling.feature.coin.activity.CoinChargeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoinChargePayHandler(val activity: CoinChargeActivity) : SimpleEventHandler() {

  /**
   * Events from other requests, and any pay way other than "ALI_PAY" or "WECHAT_PAY", return Unit
   * and start no payment.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: PreparePayEvent) =
      if (event.isNotFromThisRequestTag(activity.requestTag)) Unit
      else when (event.payWay) {
        "ALI_PAY" -> activity.payHelper.aliPay(event.params)
        "WECHAT_PAY" -> activity.payHelper.wechatPay(event.params)
        else -> Unit
      }
}
