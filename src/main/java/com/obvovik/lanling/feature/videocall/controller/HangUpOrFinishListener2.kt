package com.obvovik.lanling.feature.videocall.controller

import android.text.TextUtils
import android.view.View
import app.videocall.controller.VideoCallViewController

class HangUpOrFinishListener2(private val controller: VideoCallViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        // An empty or null remote uid closes the activity instead of showing the hang-up dialog.
        if (TextUtils.isEmpty(controller.remoteUid)) {
            controller.mFragmentActivity.finish()
        } else {
            VideoCallViewController.showHangupDialog(controller)
        }
    }
}
