package com.obvovik.lanling.feature.videocall.fragment

import app.videocall.profit.ui.VideoCallProfitBottomDialogFragment
import app.base.dialog.BaseDialogFragment
import j1.o.a.o

class ProfitShowWithDestroyListenerAction(private val fragment: VideoCallProfitBottomDialogFragment,
                                          private val destroyListener: BaseDialogFragment.CallEventListener,
                                          private val supportFragmentManager: o) : Function0<Unit> {
    override fun invoke() {
        // Set before show, so the listener is in place for the dialog's whole lifetime.
        fragment.setOnDestroyListener(destroyListener)
        fragment.show(supportFragmentManager, VideoCallProfitBottomDialogFragment.TAG)
    }
}
