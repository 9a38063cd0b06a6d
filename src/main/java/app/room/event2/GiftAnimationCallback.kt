/*
 * Runs the controller's gift animation queue. One handler hides svgaAnimationView, clears
 * giftAnimPlaying and starts the next NormalGift from pendingGiftQueue. onPause empties the queue,
 * hides the view, disposes giftAnimDisposable and resets the flag.
 */
package app.room.event2

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.room.controller.RoomViewController

class GiftAnimationCallback(private val controller: RoomViewController) : d.x.a.b {

  override fun a(i: Int, d: Double) {}

  override fun a() {
    controller.viewBinding.svgaAnimationView.visibility = View.GONE
    controller.giftAnimPlaying = false
    // The flag is cleared before playGiftAnimation runs, so any value that call sets is not
    // overwritten. The polled item is cast to NormalGift, which throws if the queue holds another
    // type.
    if (controller.pendingGiftQueue.isNotEmpty()) {
      controller.playGiftAnimation(controller.pendingGiftQueue.poll() as NormalGift)
    }
  }

  override fun b() {}

  override fun onPause() {
    // The queue is cleared first, so nothing queued earlier is replayed after the pause.
    controller.pendingGiftQueue.clear()
    controller.viewBinding.svgaAnimationView.run {
      visibility = View.GONE
      a(c_3)
    }
    controller.giftAnimDisposable?.dispose()
    controller.giftAnimPlaying = false
  }
}
