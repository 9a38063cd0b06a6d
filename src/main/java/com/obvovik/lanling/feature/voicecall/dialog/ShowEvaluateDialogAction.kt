/*
 * Wraps the showing of the evaluation dialog as a no-argument function. Callers can trigger it
 * later without holding the fragment or the manager themselves.
 */
package com.obvovik.lanling.feature.voicecall.dialog

import androidx.fragment.app.FragmentManager
import app.videocall.evaluate.VideoCallEvaluateDialogFragment

/**
 * 展示通话评价页
 */
internal class ShowEvaluateDialogAction(
    private val dialogFragment: VideoCallEvaluateDialogFragment,
    private val fragmentManager: FragmentManager
) : () -> Unit {

    override fun invoke() {
        showDialog()
    }

    private fun showDialog() {
        // The dialog is added under VideoCallEvaluateDialogFragment.TAG, so the manager can find
        // it by that tag afterwards.
        dialogFragment.show(fragmentManager, VideoCallEvaluateDialogFragment.TAG)
    }
}
