/*
 * Handles the mount animation on the controller. One handler hides imageView, clears
 * mountAnimPlaying, passes the next GiftAnimation from mountAnimQueue to playRidingAnimation and
 * hides tipsLayout. onPause drops the queue, hides svgaAnimationMount, disposes
 * mountAnimDisposable and resets the flag.
 */
package app.room.event2

import android.view.View
import app.gift.animation.GiftAnimation
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.feature.room.controller.RoomViewController

class MountAnimationCallback(
  private val imageView: SVGAImageView,
  private val controller: RoomViewController
) : d.x.a.b {

  override fun a(i: Int, d: Double) {

  }

  override fun a() {
    imageView.visibility = View.GONE
    // The flag is reset before the next item starts, so a flag set by the play call is not
    // overwritten.
    controller.mountAnimPlaying = false
    if (controller.mountAnimQueue.isNotEmpty()) {
      controller.playRidingAnimation(controller.mountAnimQueue.poll() as GiftAnimation)
    }
    controller.viewBinding.tipsLayout.visibility = View.GONE
  }

  override fun b() {
  }

  override fun onPause() {
    controller.mountAnimQueue.clear()
    controller.viewBinding.svgaAnimationMount.run {
      visibility = View.GONE
      a(c_3)
    }
    controller.mountAnimDisposable?.dispose()
    controller.mountAnimPlaying = false
  }
}
