/*
 * Handles a click by reading a list of strings from a_2.a(view), turning each into a DialogAction
 * through the dialog's actionFactory and showing them with ActionSheetHelper. Dismissing the sheet
 * calls the dialog's onActionSheetDismissed, and nothing happens when the list or the factory is
 * null.
 */
package com.obvovik.lanling.widget

import app.user.panel2.UserPanelDialog
import android.content.DialogInterface
import android.view.View

import com.uc.webview.export.internal.utility.a_2
import app.user.action.DialogAction
import com.obvovik.lanling.dialog.ActionSheetHelper

class ActionSheetClickHandler(private val dialog: UserPanelDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        val data = a_2.a(view) as List<String>?
        if (data != null) {
            val actionFactory = dialog.actionFactory
            if (actionFactory != null) {
                val actionList = ArrayList<DialogAction>()
                for (item in data) {
                    val action = actionFactory.createAction(item)
                    // Strings the factory returns null for are dropped; an empty result is still
                    // passed to show.
                    if (action != null) {
                        actionList.add(action)
                    }
                }

                ActionSheetHelper.show(actionList, DialogInterface.OnDismissListener {
                    dialog.onActionSheetDismissed()
                })
            }
        }
    }
}
