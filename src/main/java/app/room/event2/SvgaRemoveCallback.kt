package app.room.event2

import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.feature.room.controller.RoomViewController

/**
 * Removes the SVGA view from the animation container once it has finished.
 */
class SvgaRemoveCallback(
  private val controller: RoomViewController,
  private val svgaView: SVGAImageView
) : d.x.a.b {
  override fun a(i: Int, d: Double) {}

  /**
   * The view is only removed here. onPause does nothing, so a paused view stays in the container.
   */
  override fun a() {
    svgaView.a()
    controller.viewBinding.animationContainer.removeView(svgaView)
  }

  override fun b() {}

  override fun onPause() {}
}
