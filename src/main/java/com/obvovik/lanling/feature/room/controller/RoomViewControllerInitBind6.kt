/*
 * Click handler that shows a String as the body of the family-room announcement dialog. The dialog
 * has a confirm button, and Gravity.START is passed as the last argument.
 */
package com.obvovik.lanling.feature.room.controller

import android.view.Gravity
import android.view.View
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

internal class RoomViewControllerInitBind6(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        (a_2.a(view) as String?)?.let {
            // Nothing is shown when the String is null. A fresh RoomViewControllerInitBind6Action
            // is created for every dialog.
            LanLingNormalDialog.show(
                controller.activity.supportFragmentManager,
                controller.activity.getString(R.string.family_room_announcement_dialog_title),
                it,
                "",
                controller.activity.getString(R.string.action_confirm),
                RoomViewControllerInitBind6Action(),
                Gravity.START
            )
        }
    }
}
