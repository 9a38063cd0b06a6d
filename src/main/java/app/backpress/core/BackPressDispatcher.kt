package app.backpress.core

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/**
 * Hands a back press to what a screen shows over its own content: a fragment it added to the back
 * stack (a panel or page opened inside the screen) is closed first.
 */
object BackPressDispatcher {

    /** True when the back press was used here, so the screen must not close. */
    @JvmStatic
    fun dispatch(activity: Activity): Boolean {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager ?: return false
        if (fragments.isStateSaved || fragments.backStackEntryCount == 0) return false
        fragments.popBackStack()
        return true
    }
}
