/*
 * A click callback that can be used wherever a (View) -> Unit is expected, and it dismisses the
 * given board dialog fragment.
 */
package com.obvovik.lanling.feature.family.fragment.board

import android.view.View
import app.family.board.FamilyBoardDialogFragment

class DismissDialogClickListener(private val fragment: FamilyBoardDialogFragment) : (View) -> Unit {

    override fun invoke(it: View) {
        fragment.dismissDialog()
    }
}
