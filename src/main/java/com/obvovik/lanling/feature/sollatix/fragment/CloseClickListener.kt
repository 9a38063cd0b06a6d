/*
 * On any click, calls j() on the quick dialog fragment given at construction.
 */
package com.obvovik.lanling.feature.sollatix.fragment

import android.view.View
import app.sollatix.QuickSollatixDialogFragment

class CloseClickListener(private val dialog: QuickSollatixDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.j()
    }
}
