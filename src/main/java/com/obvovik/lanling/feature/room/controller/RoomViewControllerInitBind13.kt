/*
 * Click handler that shows the chat dialog for the controller's room through the activity's
 * fragment manager.
 */
package com.obvovik.lanling.feature.room.controller

import android.view.View
import app.module.main.feature.chat.ChatDialogHelper

internal class RoomViewControllerInitBind13(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        ChatDialogHelper.show(controller.activity.supportFragmentManager, controller.roomId)
    }
}
