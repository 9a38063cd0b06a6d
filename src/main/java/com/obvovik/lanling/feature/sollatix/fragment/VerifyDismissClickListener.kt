/*
 * On any click, calls j() on the verify dialog given at construction.
 */
package com.obvovik.lanling.feature.sollatix.fragment

import android.view.View
import app.sollatix.SollatixVerifyDialog

class VerifyDismissClickListener(private val dialog: SollatixVerifyDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.j()
    }
}
