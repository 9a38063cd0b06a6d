/*
 * Click handler that only delegates to the controller's closeRoomPanel.
 */
package com.obvovik.lanling.feature.room.controller

import android.view.View

internal class RoomViewControllerInitBind11(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.closeRoomPanel()
    }
}
