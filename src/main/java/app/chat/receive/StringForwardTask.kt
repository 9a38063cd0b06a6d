/*
 * Runnable that opens the coin recharge dialog for its chat id.
 */
package app.chat.receive

import app.coin.exchange.CoinRechargeDialogFragment

class StringForwardTask(@JvmField val chatId: String) : Runnable {
    override fun run() {
            CoinRechargeDialogFragment.Companion.show(chatId)
    }
}
