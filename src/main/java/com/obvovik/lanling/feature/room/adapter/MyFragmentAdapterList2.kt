/*
 * Returns a new, empty mutable list of fragments on each call.
 */
package com.obvovik.lanling.feature.room.adapter

import androidx.fragment.app.Fragment

object MyFragmentAdapterList2 : () -> MutableList<Fragment> {
    override fun invoke(): MutableList<Fragment> {
        return arrayListOf()
    }
}
