package com.obvovik.lanling.feature.videocall.fragment

import android.content.Intent
import android.view.View
import app.videocall.profit.ui.VideoCallChallengeWithoutCallDialogFragment
import com.obvovik.lanling.feature.videocall.activity.VideoCallContinueCallActivity

class WithoutCallContinueCallClickListener(private val fragment: VideoCallChallengeWithoutCallDialogFragment) : Function1<View, Unit> {
    override fun invoke(v: View) {
        // activity is null once the fragment is detached; in that case no intent is built
        // and nothing starts.
        val activity = fragment.activity ?: return
        val intent = Intent(activity, VideoCallContinueCallActivity::class.java)
        intent.putExtra("from", "push")
        activity?.startActivity(intent)
    }
}
