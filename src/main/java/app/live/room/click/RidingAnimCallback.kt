/*
 * Implements b for the riding SVGA view. a() hides the view, clears ridingShown and plays the next
 * queued riding, so the queue drains one at a time. onPause clears pendingRiding, hides and resets
 * the view, and disposes ridingDisposable.
 */
package app.live.room.click

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment
import d.x.a.b

class RidingAnimCallback(
    private val svgaView: SVGAImageView,
    private val fragment: LiveRoomPlayerFragment,
    nameResId: Int
): b {

    override fun a() {
        svgaView.visibility = View.GONE
        fragment.ridingShown = false
        // poll removes the head, so the queue shrinks by one with each finished animation.
        if (fragment.pendingRiding.isNotEmpty()) {
            fragment.playRidingAnim(fragment.pendingRiding.poll())
        }
        fragment.viewBinding.tipsLayout.visibility = View.GONE
    }

    override fun a(frame: Int, progress: Double) = Unit

    override fun b() = Unit

    override fun onPause() {
        fragment.pendingRiding.clear()
        fragment.viewBinding.svgaAnimationRiding.visibility = View.GONE
        val ridingView = fragment.viewBinding.svgaAnimationRiding
        ridingView.a(ridingView.c_3)
        fragment.ridingDisposable?.dispose()
        fragment.ridingShown = false
    }
}
