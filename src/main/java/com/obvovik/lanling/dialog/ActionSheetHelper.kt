package com.obvovik.lanling.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.user.action.DialogAction

/** A sheet listing the actions by title: a tap performs one; the listener hears the sheet close. */
object ActionSheetHelper {
    fun show(actions: List<DialogAction>, onDismiss: DialogInterface.OnDismissListener) {
        val context = actions.firstOrNull()?.context ?: return
        AlertDialog.Builder(context)
            .setItems(actions.map { it.getTitle() }.toTypedArray()) { _, which -> actions[which].performAction() }
            .setOnDismissListener(onDismiss)
            .show()
    }
}
