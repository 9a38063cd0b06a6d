/*
 * Shows the verify dialog over the app's top activity. It returns without showing anything when
 * that activity is not a FragmentActivity or has been destroyed.
 */
package app.sollatix.launcher

import androidx.fragment.app.FragmentActivity
import app.sollatix.SollatixVerifyDialog
import com.obvovik.base.app.App

object SollatixDialogLauncher {
    @JvmStatic
    fun showVerifyDialog(source: String) {
        val activity = App.getInstance().getTopActivity()
        if (activity !is FragmentActivity || activity.isDestroyed) {
            return
        }
        val fm = activity.supportFragmentManager
        val dialog = SollatixVerifyDialog()
        // source is stored on the shared companion before a(fm, TAG) runs. A later call overwrites
        // it for every instance.
        SollatixVerifyDialog.source = source
        dialog.c(false)
        dialog.a(fm, SollatixVerifyDialog.TAG)
    }
}
