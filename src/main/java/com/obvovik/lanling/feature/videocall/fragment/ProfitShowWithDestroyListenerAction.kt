/*
 * Deferred action that attaches the destroy listener to the profit bottom dialog and then shows it
 * under its TAG. The listener is set before show so that it is already in place when the dialog is
 * displayed.
 */
package com.obvovik.lanling.feature.videocall.fragment

import app.videocall.profit.ui.VideoCallProfitBottomDialogFragment
import androidx.fragment.app.FragmentManager as o
import app.base.dialog.BaseDialogFragment

class ProfitShowWithDestroyListenerAction(private val fragment: VideoCallProfitBottomDialogFragment,
                                          private val destroyListener: BaseDialogFragment.CallEventListener,
                                          private val supportFragmentManager: o) : Function0<Unit> {
    override fun invoke() {
        fragment.setOnDestroyListener(destroyListener)
        fragment.show(supportFragmentManager, VideoCallProfitBottomDialogFragment.TAG)
    }
}
