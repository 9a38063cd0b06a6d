package com.obvovik.lanling.feature.guard.fragment

import android.view.View
import d.k.a.k.a_2

/** Takes the guardee's guard over for the coins the tip names. */
class OtherGuardedReplaceListener(private val fragment: AbstractGuardDetailDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        fragment.changeGuard("replace")
    }
}
