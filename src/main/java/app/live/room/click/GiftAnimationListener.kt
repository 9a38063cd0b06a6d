/*
 * Chains gift animations on the player fragment. When one animation ends, it hides the SVGA view,
 * clears giftPlaying and starts the next queued gift, so gifts play one after another.
 */
package app.live.room.click

import android.view.View
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment
import d.x.a.b

class GiftAnimationListener(private val fragment: LiveRoomPlayerFragment) : b {

    override fun a(frame: Int, percentage: Double) {
    }

    override fun b() {
    }

    override fun a() {
        fragment.viewBinding.svgaAnimationView.visibility = View.GONE
        fragment.giftPlaying = false
        // With an empty queue, giftPlaying stays false and nothing plays.
        if (fragment.giftPlayingQueue.isNotEmpty()) {
            fragment.playGiftAnim(fragment.giftPlayingQueue.poll())
        }
    }

    override fun onPause() {
        fragment.clearGiftAnimation()
    }
}
