/*
 * Opens a list dialog over the console's activity whose items are the keys of
 * DevelopConsoleController.environmentKeys; the tapped item's index goes to an
 * EnvironmentSwitchListener built on the same controller.
 */
package com.obvovik.lanling.feature.developer

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.developer.DevelopConsoleController
import app.developer.EnvironmentSwitchListener

/** Asks which server to switch to, in the order of DevelopConsoleController.environmentKeys. */
internal class EnvironmentAction(private val controller: DevelopConsoleController) : (View) -> Unit {
    override fun invoke(view: View) {
        AlertDialog.Builder(controller.mActivity)
            .setItems(DevelopConsoleController.environmentKeys.keys.toTypedArray(), EnvironmentSwitchListener(controller))
            .show()
    }
}
