/*
 * A singleton function that hands out a new, empty, mutable Fragment list on every call.
 */
package com.obvovik.lanling.view

import androidx.fragment.app.Fragment

object FragmentListProvider : () -> List<Fragment> {
    override fun invoke(): MutableList<Fragment> {
        return ArrayList()
    }
}
