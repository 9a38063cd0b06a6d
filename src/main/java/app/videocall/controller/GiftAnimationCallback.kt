/*
 * Callback for the SVGA gift animation view. a() hides the view, clears giftPlaying and starts the
 * next gift from presenter.giftQueue, so gifts queued by VideoCallEventHandler play one after
 * another. onPause clears the gift animation.
 */
package app.videocall.controller

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R

class GiftAnimationCallback(val presenter: VideoCallViewController) : d.x.a.b {
    override fun a() {
        val svga = presenter.mFragmentActivity.findViewById<SVGAImageView>(R.id.svga_animation_view)
        svga.visibility = View.GONE
        presenter.giftPlaying = false
        // Polls one gift at a time; the rest stay queued until a() runs again.
        if (presenter.giftQueue.isNotEmpty()) {
            val gift = presenter.giftQueue.poll()
            presenter.playGiftAnimation(gift)
        }
    }

    override fun a(frame: Int, percentage: Double) {

    }

    override fun b() {

    }

    override fun onPause() {
        presenter.clearGiftAnimation()
    }

}
