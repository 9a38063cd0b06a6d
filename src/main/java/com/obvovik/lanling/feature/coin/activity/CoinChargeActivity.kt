/*
 * Shows one coin product's coins and price and offers two pay ways. Each pay way sends its own
 * prepare-pay request under this screen's tag. The resulting PayEvent either ends the screen or
 * shows an unpaid toast. Both event handlers are bound in onCreate, and only once the product
 * extra has been read.
 */
package com.obvovik.lanling.feature.coin.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.coin.exchange.CoinChargePayHandler
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import base.toast.ToastManager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.pay.PreparePayEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import com.obvovik.pay.event.PayEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.PayManager

/**
 * Pays for the coin product of the "key_coin_product_item" extra: a pay way asks PREPARE_PAY for
 * an order, CoinChargePayHandler hands it to payHelper, and a paid PayEvent closes the screen.
 */
class CoinChargeActivity : BaseActivity() {

    /**
     * Tags this screen's prepare-pay requests, so answers can be matched to this activity.
     */
    val requestTag = Any()
    val payHelper = PayManager()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_coin_charge)
        // Without a CoinProductItem extra the screen finishes before any view is filled or any
        // handler is bound; the return ends onCreate there.
        val item = intent.getSerializableExtra("key_coin_product_item") as? CoinProductItem ?: return finish()
        findViewById<TextView>(R.id.coin)!!.text = getString(R.string.coin_product_coin, item.coin)
        findViewById<TextView>(R.id.price)!!.text = getString(R.string.coin_product_price, item.price)
        // The pay-way string is the only difference between the two buttons; it is sent as payWay.
        a_2.a(findViewById<View>(R.id.ali_pay)) { preparePay(item, "ALI_PAY") }
        a_2.a(findViewById<View>(R.id.wechat_pay)) { preparePay(item, "WECHAT_PAY") }
        AppEventBus.bindContainerAndHandler(this, CoinChargePayHandler(this))
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: PayEvent) {
                // The handler does not check a request tag, so any PayEvent posted while this
                // screen is bound decides it: success finishes, anything else toasts.
                if (event.isSuccess) finish() else ToastManager.getInstance().show(R.string.coin_charge_unpaid)
            }
        })
    }

    /**
     * Each tap enqueues a new request, so two quick taps ask for two orders.
     */
    private fun preparePay(item: CoinProductItem, payWay: String) {
        val request = JsonEventRequest(requestTag, PreparePayEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.PREPARE_PAY)
        request.requestData.addQueryData("productId", item.id)
        request.requestData.addQueryData("payWay", payWay)
        // The caller's "from" extra is forwarded as sent, with no check.
        request.requestData.addQueryData("from", intent.getStringExtra("from"))
        request.enqueue()
    }
}
