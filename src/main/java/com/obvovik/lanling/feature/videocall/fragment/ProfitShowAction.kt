/*
 * Deferred action that, when invoked, shows the profit bottom dialog in the given fragment manager
 * under the dialog's TAG.
 */
package com.obvovik.lanling.feature.videocall.fragment

import app.videocall.profit.ui.VideoCallProfitBottomDialogFragment
import androidx.fragment.app.FragmentManager as o

class ProfitShowAction(private val fragment: VideoCallProfitBottomDialogFragment,
                       private val supportFragmentManager: o) : Function0<Unit> {
    override fun invoke() {
        fragment.show(supportFragmentManager, VideoCallProfitBottomDialogFragment.TAG)
    }
}
