/*
 * A tap first hands its view to a_2.a, then has the fragment dismiss the dialog.
 */
package com.obvovik.lanling.feature.guard.fragment

import android.view.View
import d.k.a.k.a_2

/** Closes the dialog. */
class NobodyCloseListener(private val fragment: AbstractGuardDetailDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        fragment.dismissDialog()
    }
}
