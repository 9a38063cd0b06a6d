/*
 * Success handler for the SVGA load: it makes the SVGA view visible, sets the image built from the
 * loaded entity and then calls b() on the view. Each item must be an SVGAVideoEntity, or the cast
 * throws ClassCastException.
 */
package app.prirolio.preview

import android.view.View
import app.databinding.SvgaCardBinding
import com.opensource.svgaplayer.SVGAVideoEntity
import d.x.a.d_2
import io.reactivex.functions.Consumer as g

internal class SvgaLoadConsumer<T>(private val binding: SvgaCardBinding) : g<T> {
    override fun accept(svgaVideoEntity: T) {
        binding.svgaView.visibility = View.VISIBLE
        binding.svgaView.setImageDrawable(d_2(svgaVideoEntity as SVGAVideoEntity))
        binding.svgaView.b()
    }
}
