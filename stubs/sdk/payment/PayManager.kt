package payment

import com.obvovik.base.event.AppEventBus
import com.obvovik.pay.event.PayEvent
import `in`.srain.cube.request.JsonData

/**
 * Stand-in for the app's payment client, which hands an order made by PREPARE_PAY to Alipay or
 * WeChat Pay (billing services, not rebuilt here). Every payment answers unpaid: it posts
 * PayEvent(false), as the client does when the user leaves the payment without paying.
 */
class PayManager {

    fun aliPay(params: JsonData) = answerUnpaid()

    fun wechatPay(params: JsonData) = answerUnpaid()

    fun payByAlipay(params: JsonData) = aliPay(params)

    fun payByWechat(params: JsonData) = wechatPay(params)

    private fun answerUnpaid() {
        AppEventBus.getInstance().post(PayEvent(false))
    }
}
