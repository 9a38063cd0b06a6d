package com.obvovik.lanling.net

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.coin.exchange.CoinRechargeDialogFragment
import app.coin.exchange.CoinRechargeWithFirstChargeDialogFragment
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router
import com.uc.webview.export.internal.utility.a_2
import com.tangyu.yutian.R

/** What the app shows for a server error code: the blocked notice or a way to top up coins. */
class CustomNetworkErrorProcessor {
    companion object {
        /** The account is blocked: a notice on this screen. */
        fun Activity.showBlockedDialog() {
            val activity = this as? FragmentActivity ?: return
            LanLingNormalDialog.show(activity.supportFragmentManager, a_2.h(R.string.account_blocked_title),
                a_2.h(R.string.account_blocked_content), "", a_2.h(R.string.account_blocked_ok), null)
        }

        /** Too few coins: the coin shop, opened from this scene. */
        fun showCoinChargeDialog(scene: String) {
            Router.getInstance().openCoinProductList(App.getInstance().topActivity, scene)
        }

        fun showCoinRechargeDialog(scene: String) {
            CoinRechargeDialogFragment.show(scene)
        }

        fun showCoinChargeWithFirstCharge(scene: String) {
            CoinRechargeWithFirstChargeDialogFragment.show(scene)
        }
    }
}
