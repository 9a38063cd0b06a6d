/*
 * Click handler that starts GuardListActivity through the Router from the controller's fragment
 * activity. A fragment without an activity makes the click do nothing.
 */
package com.obvovik.lanling.feature.mine.controller

import feature.mine.controller.MainMineViewController
import android.view.View
import com.obvovik.lanling.feature.guard.activity.GuardListActivity
import com.obvovik.lanling.router.Router

class MainMineViewControllerInitBind7(private val controller: MainMineViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.mainFragment.activity?.let {
            Router.getInstance().startActivityOfClass(it, GuardListActivity::class.java)
        }
    }
}
