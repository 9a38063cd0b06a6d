package app.nordanix

import android.view.View
import app.coin.exchange.CoinRechargeDialogFragment
import app.track.ClickTracker

/**
 * 新人礼包dialog 更多充值 listener: closes the dialog and opens the quick recharge dialog.
 */
class MoreRechargeClickListener(private val dialog: NewUserNordaNixDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.track(v)
        dialog.dismiss()
        CoinRechargeDialogFragment.show("new_user_gift_pack_dialog_charge")
    }
}
