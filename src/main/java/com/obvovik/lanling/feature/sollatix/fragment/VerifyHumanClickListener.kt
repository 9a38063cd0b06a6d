/*
 * On click, opens human verification with the static SollatixVerifyDialog.source; requireActivity
 * throws if the dialog is not attached.
 */
package com.obvovik.lanling.feature.sollatix.fragment

import android.view.View
import app.sollatix.SollatixVerifyDialog
import com.obvovik.lanling.router.Router

class VerifyHumanClickListener(private val dialog: SollatixVerifyDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        Router.getInstance().openVerifyHuman(dialog.requireActivity(),
                SollatixVerifyDialog.source)
    }
}
