package com.common.backpress

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/** Gives a back press to the screen's own pages first: a page pushed on its back stack is popped. */
object BackPressHelper {
    /** Returns true when the press was used here and the activity must not handle it. */
    @JvmStatic
    fun onBackPress(activity: Activity): Boolean {
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return false
        if (fragmentManager.isStateSaved || fragmentManager.backStackEntryCount == 0) {
            return false
        }
        fragmentManager.popBackStack()
        return true
    }
}
