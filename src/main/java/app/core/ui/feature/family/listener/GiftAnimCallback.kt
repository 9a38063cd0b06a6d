package app.core.ui.feature.family.listener

import android.view.View
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import d.x.a.b

/** A gift animation that ends plays the next waiting gift; a paused one clears the queue. */
class GiftAnimCallback(private val controller: FamilyViewController) : b {
    override fun a() {
        controller.activity.findViewById<SVGAImageView>(R.id.svga_animation_view).visibility = View.GONE
        controller.giftPlaying = false
        controller.pendingGifts.poll()?.let { controller.playGiftAnimation(it) }
    }

    override fun a(p0: Int, p1: Double) {
    }

    override fun b() {
    }

    override fun onPause() {
        controller.clearGiftAnimation()
    }
}
