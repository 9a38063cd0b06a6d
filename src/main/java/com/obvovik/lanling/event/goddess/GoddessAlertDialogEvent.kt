package com.obvovik.lanling.event.goddess

import com.obvovik.base.event.BaseEvent

/** The user reached a goddess level ("common", "primary", "core"): the main screen shows it. */
class GoddessAlertDialogEvent(private val currentLevel: String) : BaseEvent() {
    fun getCurrentLevel(): String = currentLevel
}
