/*
 * When the upgrade dialog is dismissed, tells the shared PriorityDialogManager to show its next
 * dialog.
 */
package app.upgrade

import com.obvovik.lanling.widget.prioritydialog.PriorityDialogManager

import app.base.dialog.BaseDialogFragment

class DismissListener : BaseDialogFragment.DismissListener {
    override fun onDismiss() {
        PriorityDialogManager.getInstance().showNext()
    }
}
