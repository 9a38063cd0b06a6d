package app.coin.exchange

import com.obvovik.lanling.event.coin.CoinFirstChargeEvent
import payment.PayManager

/** A coin-buying screen whose orders CoinPayEventHandler pays: its request tag, payment client and results. */
interface CoinPayHost {
    val requestTag: Any
    val payManager: PayManager

    fun doShowFirstCharge(event: CoinFirstChargeEvent)

    fun onPayResult()
}
