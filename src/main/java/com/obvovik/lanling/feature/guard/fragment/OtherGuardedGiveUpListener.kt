package com.obvovik.lanling.feature.guard.fragment

import android.view.View
import d.k.a.k.a_2

/** "算了": leaves the guardee's guardian as it is. */
class OtherGuardedGiveUpListener(private val fragment: AbstractGuardDetailDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        fragment.dismissDialog()
    }
}
