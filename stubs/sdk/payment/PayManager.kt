package payment

import app.font.ApiUrls
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.pay.event.PayEvent
import `in`.srain.cube.request.JsonData

/**
 * Stand-in for the app's payment client, which hands an order made by PREPARE_PAY to Alipay or
 * WeChat Pay (billing services, not rebuilt here). Every payment answers unpaid: it posts
 * PayEvent(false), as the client does when the user leaves the payment without paying. Only tests
 * set paid, to see what the app does with a paid answer.
 */
class PayManager {

    companion object {
        @JvmField
        var paid = false
    }

    fun aliPay(params: JsonData) = answer()

    fun wechatPay(params: JsonData) = answer()

    fun payByAlipay(params: JsonData) = aliPay(params)

    fun payByWechat(params: JsonData) = wechatPay(params)

    fun payWithAli(params: JsonData) = aliPay(params)

    fun payWithWeChat(params: JsonData) = wechatPay(params)

    /**
     * Asks PREPARE_PAY for an order of the product; the order comes back as a PreparePayEvent
     * under requestTag. Without a pay way the server picks its default one.
     */
    @JvmOverloads
    fun prepareProductPayParamsByProductId(requestTag: Any, productId: String, payWay: String? = null, from: String? = null) {
        val request = JsonEventRequest(requestTag, PreparePayEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.PREPARE_PAY)
        request.requestData.addQueryData("productId", productId)
        if (payWay != null) request.requestData.addQueryData("payWay", payWay)
        if (from != null) request.requestData.addQueryData("from", from)
        request.enqueue()
    }

    private fun answer() {
        AppEventBus.getInstance().post(PayEvent(paid))
    }
}
