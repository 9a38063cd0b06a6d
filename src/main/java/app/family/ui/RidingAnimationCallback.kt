/*
 * Runs the queue of riding SVGA animations on FamilyViewController. An animation that ends hides
 * its view, clears ridingPlaying, starts the next pending entry and hides tips_layout. A pause
 * empties the queue and stops playback.
 */
package app.family.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import d.x.a.b

class RidingAnimationCallback(private val svgaView: SVGAImageView, private val controller: FamilyViewController):b{
    override fun a() {
        svgaView.visibility=View.GONE
        controller.ridingPlaying=false
        // poll removes the head of pendingEnterAnims, so queued entries play one at a time.
        if (controller.pendingEnterAnims.isNotEmpty()){
            controller.playRidingAnimation(controller.pendingEnterAnims.poll())
        }
        controller.activity.findViewById<ConstraintLayout>(R.id.tips_layout).visibility=View.GONE
    }

    override fun a(p0: Int, p1: Double) {
    }

    override fun b() {
    }

    /**
     * Disposing ridingAnimDisposable and resetting ridingPlaying leave the controller ready to
     * start a new riding animation.
     */
    override fun onPause() {
        controller.pendingEnterAnims.clear()
        controller.activity.findViewById<SVGAImageView>(R.id.svga_animation_riding).visibility=View.GONE
        controller.activity.findViewById<SVGAImageView>(R.id.svga_animation_riding).a(controller.activity.findViewById<SVGAImageView>(R.id.svga_animation_riding).c_3)
        controller.ridingAnimDisposable?.dispose()
        controller.ridingPlaying=false
    }

}
