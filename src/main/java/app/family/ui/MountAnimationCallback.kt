/*
 * Drives the queue of mount SVGA animations on FamilyViewController. When one animation ends, it
 * hides the view, clears mountPlaying, starts the next pending entry and hides tips_layout. When
 * paused, it drops the whole queue and stops playback.
 */
package app.family.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import d.x.a.b

class MountAnimationCallback(private val svgaView: SVGAImageView, private val controller: FamilyViewController) : b {
    override fun a() {
        svgaView.visibility = View.GONE
        controller.mountPlaying = false
        // poll removes the head of pendingMountAnims, so queued mounts play one at a time.
        if (controller.pendingMountAnims.isNotEmpty()) {
            controller.playMountAnimation(controller.pendingMountAnims.poll())
        }
        controller.activity.findViewById<ConstraintLayout>(R.id.tips_layout).visibility = View.GONE
    }

    override fun a(p0: Int, p1: Double) {
    }

    override fun b() {
    }

    /**
     * Disposing mountAnimDisposable and resetting mountPlaying leave the controller ready to start
     * a new mount animation.
     */
    override fun onPause() {
        controller.pendingMountAnims.clear()
        controller.activity.findViewById<SVGAImageView>(R.id.svga_animation_mount).visibility = View.GONE
        controller.activity.findViewById<SVGAImageView>(R.id.svga_animation_mount).a(controller.activity.findViewById<SVGAImageView>(R.id.svga_animation_mount).c_3)
        controller.mountAnimDisposable?.dispose()
        controller.mountPlaying = false
    }
}
