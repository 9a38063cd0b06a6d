/*
 * Acts as a click handler that dismisses the given evaluation dialog fragment, whichever view was
 * clicked.
 */
package com.obvovik.lanling.feature.voicecall.dialog

import android.view.View
import app.videocall.evaluate.VideoCallEvaluateDialogFragment

/**
 * 关闭评价弹窗
 */
internal class CloseEvaluateAction(private val fragment: VideoCallEvaluateDialogFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.dismiss()
    }
}
