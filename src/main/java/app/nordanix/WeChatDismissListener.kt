/*
 * Finishes the activity held by the given WeChatQueryCallback once the dialog is dismissed.
 */
package app.nordanix

import app.base.dialog.BaseDialogFragment2

class WeChatDismissListener(private val outer: WeChatQueryCallback) : BaseDialogFragment2.DismissListener {
    override fun onDismiss() {
        outer.activity.finish()
    }
}
