package com.obvovik.lanling.feature.family.controller

import android.view.View

internal class RejoinRoomClickB(private val controller: FamilyViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        // Holds no state; each tap goes to controller.enterHangUpRoom().
        controller.enterHangUpRoom()
    }

}
