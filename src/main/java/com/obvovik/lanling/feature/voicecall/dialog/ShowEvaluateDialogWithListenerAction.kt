/*
 * Works like the plain show action, except that it first attaches a destroy callback to the
 * dialog. The owner is then notified when the dialog is destroyed.
 */
package com.obvovik.lanling.feature.voicecall.dialog

import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment
import app.videocall.evaluate.VideoCallEvaluateDialogFragment

/**
 * 展示通话评价页
 */
internal class ShowEvaluateDialogWithListenerAction(
    private val dialogFragment: VideoCallEvaluateDialogFragment,
    private val destroyListener: BaseDialogFragment.CallEventListener,
    private val fragmentManager: FragmentManager
) : () -> Unit {

    override fun invoke() {
        showDialog()
    }

    private fun showDialog() {
        // The listener is registered before show, so it is attached before the dialog is handed to
        // the fragment manager.
        dialogFragment.setOnDestroyListener(destroyListener)
        dialogFragment.show(fragmentManager, VideoCallEvaluateDialogFragment.TAG)
    }
}
