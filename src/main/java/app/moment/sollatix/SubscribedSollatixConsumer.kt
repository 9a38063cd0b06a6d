/*
 * Plays a loaded sollatix animation a single time in the subscribed fragment's binding, then
 * disposes the load subscription that the fragment keeps in refreshHandler.
 */
package app.moment.sollatix

import android.view.View
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.lanling.feature.moment.fragment.SubscribedMomentFragment
import d.x.a.d_2
import io.reactivex.functions.Consumer

class SubscribedSollatixConsumer(val fragment: SubscribedMomentFragment) : Consumer<SVGAVideoEntity> {
    override fun accept(svgaVideoEntity: SVGAVideoEntity) {
        val svgaDrawable = d_2(svgaVideoEntity)
        // Unlike the recommend variant, the view comes straight from the binding, so there is no
        // null check before it is shown.
        fragment.viewBinding.sollatixSvga.visibility = View.VISIBLE
        fragment.viewBinding.sollatixSvga.setImageDrawable(svgaDrawable)
        fragment.viewBinding.sollatixSvga.loops = 1
        fragment.viewBinding.sollatixSvga.startAnimation()
        // The animation is loaded, so the load subscription is no longer needed
        fragment.refreshHandler?.dispose()
    }
}
