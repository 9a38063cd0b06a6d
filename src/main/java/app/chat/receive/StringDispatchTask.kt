/*
 * Runnable that, for its chat id, calls NewUserNordaNixDialog.showIfNeeded when
 * CoinRechargeExperiment.isExperimentGroup() is true. Otherwise it shows the first-charge coin
 * recharge dialog.
 */
package app.chat.receive

import app.coin.exchange.CoinRechargeWithFirstChargeDialogFragment
import app.nordanix.NewUserNordaNixDialog
import app.user.profile.CoinRechargeExperiment

class StringDispatchTask(@JvmField val chatId: String) : Runnable {
    override fun run() {
        if (CoinRechargeExperiment.isExperimentGroup()) {
            NewUserNordaNixDialog.showIfNeeded(chatId)
        } else {
            CoinRechargeWithFirstChargeDialogFragment.show(chatId)
        }
    }

}
