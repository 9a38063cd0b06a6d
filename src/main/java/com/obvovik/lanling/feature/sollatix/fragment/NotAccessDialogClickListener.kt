/*
 * On click, opens goddess info from the dialog's activity; it does nothing if the dialog has no
 * activity.
 */
package com.obvovik.lanling.feature.sollatix.fragment

import android.view.View
import app.sollatix.SollatixNotAccessDialog
import com.obvovik.lanling.router.Router

internal class NotAccessDialogClickListener(private val dialog: SollatixNotAccessDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = dialog.activity ?: return
        Router.getInstance().openGoddessInfo(activity)
    }
}
