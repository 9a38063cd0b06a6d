/*
 * Only the secondary button acts. It sends the call record first, then hangs up with reason
 * "hangup" and false, and finally posts the dismiss-click event; close and primary clicks do
 * nothing.
 */
package app.videocall.controller

import com.obvovik.lanling.event.sollatix.QuickSollatixSingleLaunchDismissClickEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class HangupDialogListener(val presenter: VideoCallViewController) : LanLingNormalDialog.DialogActionListener {
    override fun onCloseClick() {
    }

    override fun onSecondaryClick() {
        presenter.sendCallRecord()
        presenter.hangUpWithReason("hangup", false)
        QuickSollatixSingleLaunchDismissClickEvent().post()
    }

    override fun onPrimaryClick() {
    }
}
