/*
 * Click handler that opens RoomGameDialog for the current room, passing the room id in the
 * arguments under "room_id".
 */
package com.obvovik.lanling.feature.room.controller

import android.os.Bundle
import android.view.View
import d.a.a.a.v0.voiceroom.RoomGameDialog

internal class RoomViewControllerInitBind5(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        val bundle = Bundle()
        // Bundle.putString accepts null, so a missing roomId is passed on as null rather than
        // stopping the click.
        bundle.putString("room_id", controller.roomId)
        val dialog = RoomGameDialog()
        dialog.arguments = bundle
        dialog.showDialog(controller.activity.supportFragmentManager, RoomGameDialog.TAG)
    }
}
