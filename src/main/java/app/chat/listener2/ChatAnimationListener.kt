/*
 * Callback for the controller's SVGA animation view. When a() fires it hides the view, clears
 * giftAnimating and plays the next queued NormalGift if there is one, so queued gifts play one at
 * a time. onPause resets the controller's gift animation.
 */
package app.chat.listener2

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController
import com.obvovik.lanling.feature.gift.model.NormalGift
import d.x.a.b

internal class ChatAnimationListener(private val controller: ChatViewController) : b {
    override fun a() {
        val svgaImageView = controller.activity.findViewById<SVGAImageView>(R.id.svga_animation_view)
        svgaImageView.visibility = View.GONE
        controller.giftAnimating = false
        if (!controller.giftQueue.isEmpty()) {
            controller.playGiftAnimation(controller.giftQueue.poll() as NormalGift)
        }
    }

    override fun onPause() {
        controller.resetGiftAnimation()
    }

    override fun b() {}

    override fun a(p0: Int, p1: Double) {
    }
}
