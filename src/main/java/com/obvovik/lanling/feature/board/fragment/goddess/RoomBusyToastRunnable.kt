/*
 * Shows a toast saying the room can't be entered right now.
 */
package com.obvovik.lanling.feature.board.fragment.goddess

import base.toast.ToastManager

object RoomBusyToastRunnable : Runnable {
    override fun run() {
        ToastManager.getInstance().show("房间暂时无法进入哦～", true)
    }

}
