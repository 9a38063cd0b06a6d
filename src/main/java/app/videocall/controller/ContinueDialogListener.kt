/*
 * Only the secondary button acts: it sends the call record, refuses the call and finishes it, in
 * that order; close and primary clicks do nothing.
 */
package app.videocall.controller

import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class ContinueDialogListener(val presenter: VideoCallViewController) : LanLingNormalDialog.DialogActionListener {
    override fun onCloseClick() {
    }

    override fun onSecondaryClick() {
        presenter.sendCallRecord()
        presenter.refuseCall()
        presenter.finishCall()
    }

    override fun onPrimaryClick() {
    }
}
