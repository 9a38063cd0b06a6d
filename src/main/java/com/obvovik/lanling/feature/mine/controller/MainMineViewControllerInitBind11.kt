/*
 * Click handler that reads a Boolean from the clicked view via a_2.a. A null value ends the click,
 * while true and false both open the goddess info page when the fragment has an activity.
 */
package com.obvovik.lanling.feature.mine.controller

import feature.mine.controller.MainMineViewController
import android.view.View
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router

class MainMineViewControllerInitBind11(private val controller: MainMineViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        val isVerify = a_2.a(it) as Boolean? ?: return
        if (isVerify) controller.mainFragment.activity?.let {
            Router.getInstance().openGoddessInfo(it)
        } else controller.mainFragment.activity?.let {
            Router.getInstance().openGoddessInfo(it)
        }
    }
}
