/*
 * Plays a parsed sollatix SVGA once in the sollatix_svga view, then disposes the activity's
 * animation subscription.
 */
package app.moment.detail

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.moment.MomentDetailActivity
import d.x.a.d_2
import io.reactivex.functions.Consumer

class SollatixAnimationConsumer<T>(val activity: MomentDetailActivity) : Consumer<T> {
  override fun accept(o: T) {
    // T is unconstrained, so anything other than an SVGAVideoEntity makes this cast throw
    // ClassCastException.
    val entity = o as SVGAVideoEntity
    val svgaDrawable = d_2(entity)
    // Each lookup uses ?., so a layout without sollatix_svga turns these calls into no-ops.
    activity.findViewById<SVGAImageView>(R.id.sollatix_svga)?.visibility = View.VISIBLE
    activity.findViewById<SVGAImageView>(R.id.sollatix_svga)?.setImageDrawable(svgaDrawable)
    activity.findViewById<SVGAImageView>(R.id.sollatix_svga)?.loops = 1
    activity.findViewById<SVGAImageView>(R.id.sollatix_svga)?.b()
    activity.disposable?.dispose()
  }
}
