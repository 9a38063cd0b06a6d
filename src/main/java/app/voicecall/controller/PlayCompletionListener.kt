/*
 * Runs the given action when media playback completes; a null action makes completion a no-op.
 */
package app.voicecall.controller

import android.media.MediaPlayer

class PlayCompletionListener(private val completionAction: Runnable?) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        completionAction?.run()
    }
}
