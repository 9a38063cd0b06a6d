/*
 * Lets the user pay for one VIP product passed in the launching intent under
 * "key_vip_product_selected". Setup fills the product views from that extra, wires the two pay-way
 * checks so that choosing one clears the other, and binds a VipBuyPayEventHandler to AppEventBus.
 * The button's block re-reads the extra and enqueues a PREPARE_PAY request for whichever pay way
 * is selected. showProductDialog re-reads the same extra to open VipBuySuccessDialog.
 */
package com.obvovik.lanling.feature.vip.activity

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.font.ApiUrls
import app.vip.ui.VipBuySuccessDialog
import app.vip.handler.VipBuyPayEventHandler
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.common.main.ui.base.BaseActivity
import payment.PayManager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.lanling.feature.vip.model.ProductItem
import kotlinx.android.synthetic.main.vip_buy_activity.*

class VipBuyActivity : BaseActivity() {

    // Shared tag given to every JsonEventRequest this activity builds.
    val requestTag = Any()
    val helper = PayManager()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.vip_buy_activity)
        initToolbar()
        title = getString(R.string.vip_buy_title)

        // Each pay-way check passes its own fixed string, which updatePayWaySelection compares
        // against.
        a_2.a(ali_pay_radio_check) {
            updatePayWaySelection("ALI_PAY")
        }

        a_2.a(wechat_pay_radio_check) {
            updatePayWaySelection("WECHAT_PAY")
        }

        a_2.a(button) {
            // The extra is read again here rather than cached; if it is absent or not a
            // ProductItem, let is skipped and nothing is sent.
            val selectProduceItem =
                intent.getSerializableExtra("key_vip_product_selected") as? ProductItem
            selectProduceItem?.let {
                v ->
                val from = intent.getStringExtra("from")
                // With neither check selected, no branch matches and no request is made; the two
                // branches differ only in the payWay value.
                when {
                    ali_pay_radio_check.isSelected -> {
                        val request = JsonEventRequest(requestTag, PreparePayEvent::class.java)
                        val requestData = request.requestData
                        requestData.setRequestUrl(ApiUrls.PREPARE_PAY)
                        requestData.addQueryData("productId", v.id)
                        requestData.addQueryData("payWay", "ALI_PAY")
                        // from is whatever the intent's "from" extra holds, possibly null, while
                        // where is always "vip_center" from this screen.
                        requestData.addQueryData("from", from)
                        requestData.addQueryData("where", "vip_center")
                        request.enqueue()
                    }
                    wechat_pay_radio_check.isSelected -> {
                        val request = JsonEventRequest(requestTag, PreparePayEvent::class.java)
                        val requestData = request.requestData
                        requestData.setRequestUrl(ApiUrls.PREPARE_PAY)
                        requestData.addQueryData("productId", v.id)
                        requestData.addQueryData("payWay", "WECHAT_PAY")
                        requestData.addQueryData("from", from)
                        requestData.addQueryData("where", "vip_center")
                        request.enqueue()
                    }
                }
            }
        }

        val selectProduceItem =
            intent.getSerializableExtra("key_vip_product_selected") as? ProductItem
        // Without a valid extra, the subject, duration, price and icon views keep their layout
        // contents.
        selectProduceItem?.let {
            v ->
            subject.text = v.subject
            duration.text = v.duration
            // v.price goes in as the format argument of vip_buy_price_prefix.
            price.text = getString(R.string.vip_buy_price_prefix, v.price)

            ImageLoader.load(icon, ImageLoadParam.Builder<Any>().apply {
                extraData = true
                setUrl(v.vipInfo.icon)
                setWidth(160)
                setHeight(120)
            }.build())
        }


        AppEventBus.bindContainerAndHandler(this, VipBuyPayEventHandler(this))

    }

    // Keeps at most one check selected: "ALI_PAY" selects the ali check and clears the wechat one,
    // and "WECHAT_PAY" does the reverse. The button is enabled on every call, so it becomes usable
    // once either way is picked.
    private fun updatePayWaySelection(payWay: String) {
        ali_pay_radio_check.isSelected = payWay == "ALI_PAY"
        wechat_pay_radio_check.isSelected = payWay == "WECHAT_PAY"
        button.isEnabled = true
    }

    companion object {
        /**
         * Shows the success dialog only while the activity is at least STARTED; otherwise it
         * returns without showing or queuing anything. It also does nothing when the product extra
         * is missing.
         */
        fun showProductDialog(activity : VipBuyActivity) {
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                // 弹出所选会员商品的浮层
                val selectProduceItem =
                    activity.intent.getSerializableExtra("key_vip_product_selected") as? ProductItem
                selectProduceItem?.let {
                    VipBuySuccessDialog.show(activity.supportFragmentManager, selectProduceItem)
                }
            }
        }
    }

}
