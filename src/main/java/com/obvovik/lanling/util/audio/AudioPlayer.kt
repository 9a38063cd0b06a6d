package com.obvovik.lanling.util.audio

import android.media.MediaPlayer

/** The one player of the app's voice clips; stop ends the clip that plays. */
class AudioPlayer private constructor() {

    var player: MediaPlayer? = null

    fun stop() {
        player?.let {
            it.stop()
            it.release()
        }
        player = null
    }

    companion object {
        @JvmStatic
        val instance = AudioPlayer()
    }
}
