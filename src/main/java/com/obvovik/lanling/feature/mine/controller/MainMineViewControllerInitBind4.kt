/*
 * Click handler that starts CoinIncomeActivity through the Router from the controller's fragment
 * activity, and does nothing when the fragment has no activity.
 */
package com.obvovik.lanling.feature.mine.controller

import feature.mine.controller.MainMineViewController
import android.view.View
import com.obvovik.lanling.feature.coin.activity.CoinIncomeActivity
import com.obvovik.lanling.router.Router

class MainMineViewControllerInitBind4(private val controller: MainMineViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.mainFragment.activity?.let {
            Router.getInstance().startActivityOfClass(it, CoinIncomeActivity::class.java)
        }
    }
}
