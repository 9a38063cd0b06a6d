/*
 * Handles the riding animation on the controller. One handler hides imageView, clears
 * ridingAnimPlaying, passes the next GiftAnimation from ridingAnimQueue to playMountAnimation and
 * hides tipsLayout. onPause clears the queue, hides svgaAnimationRiding, disposes
 * ridingAnimDisposable and resets the flag.
 */
package app.room.event2

import android.view.View
import app.gift.animation.GiftAnimation
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.feature.room.controller.RoomViewController

class RidingAnimationCallback(
  private val imageView: SVGAImageView,
  private val controller: RoomViewController
) : d.x.a.b {

  override fun a(i: Int, d: Double) {

  }

  override fun a() {
    imageView.visibility = View.GONE
    controller.ridingAnimPlaying = false
    // The if has no braces, so only the poll-and-play line depends on it. tipsLayout is hidden
    // either way.
    if (controller.ridingAnimQueue.isNotEmpty())
      controller.playMountAnimation(controller.ridingAnimQueue.poll() as GiftAnimation)
    controller.viewBinding.tipsLayout.visibility = View.GONE
  }

  override fun b() {
  }

  override fun onPause() {
    controller.ridingAnimQueue.clear()
    controller.viewBinding.svgaAnimationRiding.run {
      visibility = View.GONE
      a(c_3)
    }
    controller.ridingAnimDisposable?.dispose()
    controller.ridingAnimPlaying = false
  }
}
