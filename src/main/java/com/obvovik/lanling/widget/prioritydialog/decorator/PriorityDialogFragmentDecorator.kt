/*
 * Adapts a DialogFragment into a PriorityDialog with the given priority. display() attaches a
 * DismissListener only when the fragment is a BaseDialogFragment, then shows it under tag on the
 * top FragmentActivity. Without such an activity it returns and nothing is shown.
 */
package com.obvovik.lanling.widget.prioritydialog.decorator

import d.a.a.r.priority.PriorityDialog
import androidx.fragment.app.DialogFragment as b
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.obvovik.base.app.App
import app.base.dialog.BaseDialogFragment
import app.upgrade.DismissListener

class PriorityDialogFragmentDecorator(
    private val dialog: b,
    priority: Int,
    private val tag: String
) : PriorityDialog(priority) {

    override fun display() {
        val topActivity = App.getInstance().topActivity as? FragmentActivity ?: return
        // Its dismissal hands the screen to the next queued dialog.
        (dialog as? BaseDialogFragment)?.setOnDismissListener(DismissListener())
        // launchWhenCreated holds the show until that activity is at least CREATED.
        topActivity.lifecycleScope.launchWhenCreated {
            dialog.show(topActivity.supportFragmentManager, tag)
        }
    }

}
