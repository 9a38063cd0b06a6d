/*
 * Click handler that dismisses the profit bottom dialog fragment, whichever view was clicked.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.view.View
import app.videocall.profit.ui.VideoCallProfitBottomDialogFragment

class ProfitCloseClickListener(private val fragment: VideoCallProfitBottomDialogFragment) : Function1<View, Unit> {
    override fun invoke(v: View) {
        fragment.dismiss()
    }
}
