/*
 * Consumer that renders a loaded SVGAVideoEntity into svgaView. Its dynamic content is built only
 * from the Gift.Payload entries in sources, and other element types are ignored.
 */
package app.room.event2

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import app.config.GiftSvgaManager
import com.obvovik.lanling.feature.gift.model.Gift
import d.x.a.d_2
import io.reactivex.functions.Consumer

class SvgaEntityConsumer(
  private val sources: List<*>,
  private val svgaView: SVGAImageView
) : Consumer<Any> {
  override fun accept(t: Any) {
    t as SVGAVideoEntity
    val dynamicItem = GiftSvgaManager.buildDynamicEntity(sources.filterIsInstance<Gift.Payload>())
    val drawable = d_2(t, dynamicItem)
    // setClearsAfterDetached(false) keeps the drawable when the view is detached, and loops = 1
    // plays the animation a single time.
    svgaView.setClearsAfterDetached(false)
    svgaView.setImageDrawable(drawable)
    svgaView.loops = 1
    svgaView.b()
  }
}
