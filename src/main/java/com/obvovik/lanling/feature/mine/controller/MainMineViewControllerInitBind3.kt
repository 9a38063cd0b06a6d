/*
 * Click handler that opens the coin product list with source "mine" when the controller's fragment
 * has an activity, and otherwise does nothing.
 */
package com.obvovik.lanling.feature.mine.controller

import feature.mine.controller.MainMineViewController
import android.view.View
import com.obvovik.lanling.router.Router

class MainMineViewControllerInitBind3(private val controller: MainMineViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.mainFragment.activity?.let {
            Router.getInstance().openCoinProductList(it, "mine")
        }
    }
}
