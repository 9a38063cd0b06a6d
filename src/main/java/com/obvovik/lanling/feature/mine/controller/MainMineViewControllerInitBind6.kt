/*
 * Click handler that opens the mission list via the Router, but only while the controller's
 * fragment has an activity.
 */
package com.obvovik.lanling.feature.mine.controller

import feature.mine.controller.MainMineViewController
import android.view.View
import com.obvovik.lanling.router.Router

class MainMineViewControllerInitBind6(private val controller: MainMineViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.mainFragment.activity?.let {
            Router.getInstance().openMissionList(it)
        }
    }
}
