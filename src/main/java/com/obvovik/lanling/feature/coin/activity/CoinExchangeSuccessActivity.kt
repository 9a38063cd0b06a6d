/*
 * Shows the outcome of a withdrawal from two intent extras and links to the withdrawal
 * instructions; it sends no request of its own.
 */
package com.obvovik.lanling.feature.coin.activity

import android.os.Bundle
import android.widget.TextView
import app.coin.exchange.WithdrawInstructionsClickListener
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R

/** A withdrawal recorded: the server's result message and remarks, and the withdrawal instructions. */
class CoinExchangeSuccessActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_coin_exchange_success)
        initToolbar()
        setTitle(R.string.coin_exchange_success_title)
        // A missing extra gives null, which leaves the text view empty.
        findViewById<TextView>(R.id.result_message).text = intent.getStringExtra("resultMessage")
        findViewById<TextView>(R.id.result_remarks).text = intent.getStringExtra("resultRemarks")
        // The listener gets this activity, which it can use as its context.
        findViewById<TextView>(R.id.instructions).setOnClickListener(WithdrawInstructionsClickListener(this))
    }
}
