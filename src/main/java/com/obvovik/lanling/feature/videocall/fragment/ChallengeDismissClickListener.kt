/*
 * Click handler for the challenge dialog that closes the fragment; its code matches
 * ChallengeCloseClickListener.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.view.View
import app.videocall.profit.ui.VideoCallChallengeDialogFragment

class ChallengeDismissClickListener(private val fragment: VideoCallChallengeDialogFragment) : Function1<View, Unit> {
    override fun invoke(v: View) {
        fragment.close()
    }
}
