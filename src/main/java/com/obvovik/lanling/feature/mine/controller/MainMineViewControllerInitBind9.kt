/*
 * VIP click handler: when the fragment has an activity, users for whom UserExtra.hasVipType is
 * true go to VipMineActivity. All others go to the VIP product list with source "vip_center" and
 * an empty second argument.
 */
package com.obvovik.lanling.feature.mine.controller

import feature.mine.controller.MainMineViewController
import android.view.View
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.feature.vip.activity.VipMineActivity
import com.obvovik.lanling.router.Router

class MainMineViewControllerInitBind9(private val controller: MainMineViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.mainFragment.activity?.let {
            if (UserExtra.getInstance().hasVipType()) {
                Router.getInstance().startActivityOfClass(it, VipMineActivity::class.java)
            } else {
                Router.getInstance().openVipProductList(it, "vip_center", "")
            }
        }
    }
}
