/*
 * Click handler for the challenge-without-call dialog that closes the fragment; its code matches
 * WithoutCallCloseClickListener.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.view.View
import app.videocall.profit.ui.VideoCallChallengeWithoutCallDialogFragment

class WithoutCallDismissClickListener(private val fragment: VideoCallChallengeWithoutCallDialogFragment) : Function1<View, Unit> {
    override fun invoke(v: View) {
        fragment.close()
    }
}
