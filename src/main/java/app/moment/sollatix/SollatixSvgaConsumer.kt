/*
 * Plays a loaded sollatix animation a single time in the recommend fragment's SVGA view, then
 * disposes the fragment's load subscription.
 */
package app.moment.sollatix

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.lanling.R
import d.x.a.d_2
import io.reactivex.functions.Consumer

class SollatixSvgaConsumer(val fragment: RecommendMomentFragment) : Consumer<SVGAVideoEntity> {
    override fun accept(svgaVideoEntity: SVGAVideoEntity) {
        val svgaDrawable = d_2(svgaVideoEntity)
        // Each step looks the view up again with ?., so if the fragment has no view every step is
        // skipped, but the subscription is still disposed.
        fragment.view?.findViewById<SVGAImageView?>(R.id.sollatix_svga)?.visibility = View.VISIBLE
        fragment.view?.findViewById<SVGAImageView?>(R.id.sollatix_svga)?.setImageDrawable(svgaDrawable)
        fragment.view?.findViewById<SVGAImageView?>(R.id.sollatix_svga)?.loops = 1
        fragment.view?.findViewById<SVGAImageView?>(R.id.sollatix_svga)?.startAnimation()
        // The animation is loaded, so the load subscription is no longer needed
        fragment.sollatixDisposable?.dispose()
    }
}
