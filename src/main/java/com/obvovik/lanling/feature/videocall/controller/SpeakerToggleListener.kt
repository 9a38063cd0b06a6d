/*
 * Click handler that flips the mute state and updates the speaker icon.
 */
package com.obvovik.lanling.feature.videocall.controller

import android.view.View
import app.av.engine.CallManager
import app.videocall.controller.VideoCallViewController

class SpeakerToggleListener(private val controller: VideoCallViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        // A null isMuted() leaves both the mute state and the icon unchanged; otherwise the icon
        // gets the new state.
        CallManager.instance.isMuted()?.also { muted ->
            CallManager.instance.setMuted(!muted)
            controller.updateSpeakerIcon(!muted)
        }
    }
}
