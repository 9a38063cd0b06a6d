package payment

import app.font.ApiUrls
import com.alipay.sdk.app.PayTask
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.pay.event.PayEvent
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.uc.webview.export.internal.utility.a_2
import core.task.TaskExecutor
import `in`.srain.cube.request.JsonData

/**
 * The app's payment client: asks PREPARE_PAY for an order of a product, then hands the order the
 * server made to Alipay (its SDK's PayTask, off the main thread) or to WeChat Pay (the OpenSDK,
 * which hands it to the phone's WeChat); the outcome comes back as PayEvent. An order that WeChat
 * can't take (no WeChat on the phone) ends unpaid.
 */
class PayManager {

    fun aliPay(params: JsonData) {
        val activity = App.getInstance().topActivity ?: return answer(false)
        TaskExecutor.execute {
            val result = PayTask(activity).payV2(params.optString("orderInfo"), true)
            answer(result["resultStatus"] == "9000")
        }
    }

    fun wechatPay(params: JsonData) {
        val request = PayReq().apply {
            appId = params.optString("appId")
            partnerId = params.optString("partnerId")
            prepayId = params.optString("prepayId")
            nonceStr = params.optString("nonceStr")
            timeStamp = params.optString("timeStamp")
            packageValue = params.optString("packageValue")
            sign = params.optString("sign")
        }
        if (!WXAPIFactory.createWXAPI(a_2.c(), request.appId).sendReq(request)) answer(false)
    }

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

    private fun answer(paid: Boolean) {
        AppEventBus.getInstance().post(PayEvent(paid))
    }
}
