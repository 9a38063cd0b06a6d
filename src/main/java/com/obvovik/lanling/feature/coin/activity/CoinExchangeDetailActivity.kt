package com.obvovik.lanling.feature.coin.activity

import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import app.coin.exchange.WithdrawEventHandler
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import base.toast.ToastManager
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinPayAccountEvent
import com.obvovik.lanling.event.coin.CoinProductConfirmEvent
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem
import com.tangyu.yutian.R

/**
 * Withdrawing the product of the "key_coin_exchange_item" extra: the bound accounts and the
 * protocol's consent (COIN_PAY_ACCOUNT, on each start, so an account bound meanwhile shows), a
 * channel, then COIN_PRODUCT_CONFIRM; WithdrawEventHandler drives the screen from both answers.
 */
class CoinExchangeDetailActivity : BaseActivity() {

    val requestTag = Any()
    lateinit var item: CoinExchangeItem
    val protocolName = "《提现服务协议》"
    var withdrawType = ""

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        item = intent.getSerializableExtra("key_coin_exchange_item") as? CoinExchangeItem ?: return finish()
        setContentView(R.layout.activity_coin_exchange_detail)
        initToolbar()
        setTitle(R.string.coin_exchange_detail_title)
        findViewById<TextView>(R.id.title).text = item.title
        AppEventBus.bindContainerAndHandler(this, WithdrawEventHandler(this))
    }

    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)
        JsonEventRequest(requestTag, CoinPayAccountEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.COIN_PAY_ACCOUNT)
            enqueue()
        }
    }

    /** Asks for the withdrawal on the chosen channel, once the protocol is agreed to. */
    fun showWithdraw() {
        if (!findViewById<CheckBox>(R.id.withdraw_protocol).isChecked) {
            ToastManager.getInstance().show(getString(R.string.coin_exchange_detail_protocol_toast, protocolName), true)
            return
        }
        JsonEventRequest(requestTag, CoinProductConfirmEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.COIN_PRODUCT_CONFIRM)
            requestData.addQueryData("productId", item.id)
            requestData.addQueryData("withdrawType", withdrawType)
            enqueue()
        }
    }
}
