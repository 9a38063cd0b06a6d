/*
 * A tap gives the view to a_2.a before the owning fragment is asked to dismiss.
 */
package com.obvovik.lanling.feature.guard.fragment

import android.view.View
import d.k.a.k.a_2

/** "知道了": closes the dialog. */
class OtherGuardingKnowListener(private val fragment: AbstractGuardDetailDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        fragment.dismissDialog()
    }
}
