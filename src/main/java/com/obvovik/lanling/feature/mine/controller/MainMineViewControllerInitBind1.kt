/*
 * Click handler that opens the profile of the user held by UserData when the controller's fragment
 * has an activity, and otherwise does nothing.
 */
package com.obvovik.lanling.feature.mine.controller

import feature.mine.controller.MainMineViewController
import android.view.View
import app.base.user.UserData
import com.obvovik.lanling.router.Router

class MainMineViewControllerInitBind1(private val controller: MainMineViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.mainFragment.activity?.let {
            Router.getInstance().openUserProfile(it, UserData.getInstance().user)
        }
    }
}
