package com.obvovik.lanling.feature.guard.fragment

import android.view.View
import d.k.a.k.a_2

/** Becomes the guardee's guardian, for the coins the tip names. */
class NobodyGuardListener(private val fragment: AbstractGuardDetailDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        fragment.changeGuard("guard")
    }
}
