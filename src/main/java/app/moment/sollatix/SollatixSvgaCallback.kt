package app.moment.sollatix

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import d.a.a.r.listener.NoOpListener

/** Hides the recommended feed's greeting animation once it has played. */
class SollatixSvgaCallback(val fragment: RecommendMomentFragment) : NoOpListener() {
    override fun onSollatixFinished() {
        fragment.view?.findViewById<SVGAImageView?>(R.id.sollatix_svga)?.visibility = View.GONE
    }
}
