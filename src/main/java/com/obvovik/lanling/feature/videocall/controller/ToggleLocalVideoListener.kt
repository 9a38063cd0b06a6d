/*
 * Click handler that calls switchVideoViews with the opposite of the controller's current
 * localVideoShown.
 */
package com.obvovik.lanling.feature.videocall.controller

import android.view.View
import app.videocall.controller.VideoCallViewController

class ToggleLocalVideoListener(private val controller: VideoCallViewController): (View) -> Unit {
    override fun invoke(view: View) {
        controller.switchVideoViews(!controller.localVideoShown)
    }
}
