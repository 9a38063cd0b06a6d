package com.obvovik.lanling.feature.guard.fragment

import android.view.View
import d.k.a.k.a_2

/** Raises one's guard of the guardee a level, for coins. */
class OtherGuardingUpgradeListener(private val fragment: AbstractGuardDetailDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        fragment.changeGuard("upgrade")
    }
}
