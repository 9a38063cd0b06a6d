/*
 * Finishes the given DeepLinkDialogActivity when the dialog this listener is attached to is
 * dismissed.
 */
package app.nordanix

import app.base.dialog.BaseDialogFragment2
import com.obvovik.lanling.feature.nordanix.DeepLinkDialogActivity

class DeepLinkDismissListener(private val activity: DeepLinkDialogActivity) : BaseDialogFragment2.DismissListener {
    override fun onDismiss() {
        activity.finish()
    }
}
