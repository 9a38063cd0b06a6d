package com.obvovik.lanling.feature.room

import app.floating.window.FloatingViewManager

/** The minimised voice room's floating window: removed when the room shows again or closes. */
class RoomFloatWindowManager private constructor() {
    companion object {
        private val instance = RoomFloatWindowManager()

        @JvmStatic
        fun getInstance() = instance
    }

    fun removeFloatWindow() {
        FloatingViewManager.getInstance().magnetView = null
    }
}
