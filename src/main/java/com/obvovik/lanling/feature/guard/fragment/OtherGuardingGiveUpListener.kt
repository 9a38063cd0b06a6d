/*
 * A tap hands its view to a_2.a, then leaves the giving up entirely to the fragment's giveUpGuard.
 */
package com.obvovik.lanling.feature.guard.fragment

import android.view.View
import d.k.a.k.a_2

/** Stops guarding the guardee. */
class OtherGuardingGiveUpListener(private val fragment: AbstractGuardDetailDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        fragment.giveUpGuard()
    }
}
