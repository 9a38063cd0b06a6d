package app.moment.detail

import android.view.View
import d.a.a.r.listener.NoOpListener
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.moment.MomentDetailActivity

class SollatixSvgaHider(val activity: MomentDetailActivity) : NoOpListener() {
  override fun hideSollatixSvga() {
    // If the layout has no sollatix_svga view, the call does nothing.
    activity.findViewById<SVGAImageView>(R.id.sollatix_svga)?.visibility = View.GONE
  }
}
