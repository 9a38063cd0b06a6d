package com.obvovik.lanling.feature.videocall.fragment

import android.content.Intent
import android.view.View
import app.videocall.profit.ui.VideoCallChallengeDialogFragment
import com.obvovik.lanling.feature.videocall.activity.VideoCallContinueCallActivity

class ChallengeContinueCallClickListener(private val fragment: VideoCallChallengeDialogFragment) : Function1<View, Unit> {
    override fun invoke(v: View) {
        // activity is null once the fragment is detached; then no intent is built and nothing
        // starts.
        val activity = fragment.activity ?: return
        val intent = Intent(activity, VideoCallContinueCallActivity::class.java)
        intent.putExtra("from", "push")
        activity?.startActivity(intent)
    }
}
