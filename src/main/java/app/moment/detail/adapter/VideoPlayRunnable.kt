/*
 * Binds the holder's player to the item's video and starts playback, once the player's position on
 * screen is known.
 */
package app.moment.detail.adapter

import common.ui.util.screen.DensityUtil
import app.moment.detail.model.PayloadImageData

class VideoPlayRunnable(private val holder: VideoHolder, private val data: PayloadImageData,
                        private val position: Int) : Runnable {
    override fun run() {
        val location = IntArray(2)
        holder.videoPlayer.getLocationOnScreen(location)
        // The height passed in is the space from the player's top edge to the bottom of the
        // screen. For example, with a screen height of 2000 and a top edge at 600, it is 1400.
        holder.videoPlayer.bindVideo(
                DensityUtil.width,
                DensityUtil.screenHeight - location[1],
                position, data.videoUrl, data.coverUrl, data.momentId, data.videoWidth, data.videoHeight)
        // Playback starts right after binding, with no check on whether the player is visible.
        holder.videoPlayer.videoPlayer.startPlayLogic()
    }
}
