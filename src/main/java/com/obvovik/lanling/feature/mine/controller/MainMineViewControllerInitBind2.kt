/*
 * Verification click handler: with no user in controller.userMineEvent nothing happens. A verify
 * value of "success" shows a toast, and any other value opens human verification tagged "mine_tab"
 * when the fragment has an activity.
 */
package com.obvovik.lanling.feature.mine.controller

import feature.mine.controller.MainMineViewController
import android.view.View
import base.toast.ToastManager
import com.obvovik.lanling.router.Router

class MainMineViewControllerInitBind2(private val controller: MainMineViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        val user = controller.userMineEvent?.user ?: return
        if (user.verify == "success") {
            ToastManager.getInstance().show("您已完成认证", true)
        } else controller.mainFragment.activity?.let { activity ->
            Router.getInstance().openVerifyHuman(activity, "mine_tab")
        }
    }
}
