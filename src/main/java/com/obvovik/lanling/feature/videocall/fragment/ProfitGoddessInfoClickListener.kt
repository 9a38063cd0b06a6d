/*
 * Click handler that opens the goddess info page through Router from the fragment's activity, and
 * does nothing when the fragment has no activity.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.view.View
import app.videocall.profit.ui.VideoCallProfitBottomDialogFragment
import com.obvovik.lanling.router.Router

class ProfitGoddessInfoClickListener(private val fragment: VideoCallProfitBottomDialogFragment) : Function1<View, Unit> {
    override fun invoke(v: View) {
        fragment.activity?.let {
            Router.instance.openGoddessInfo(it)
        }
    }
}
