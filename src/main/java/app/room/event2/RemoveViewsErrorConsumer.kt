/*
 * Error consumer that, for any Throwable, empties the animation container by removing all of its
 * child views.
 */
package app.room.event2

import com.obvovik.lanling.feature.room.controller.RoomViewController
import io.reactivex.functions.Consumer

class RemoveViewsErrorConsumer(
  private val controller: RoomViewController
) : Consumer<Any> {
  override fun accept(t: Any) {
    t as Throwable
    controller.viewBinding.animationContainer.removeAllViews()
  }
}
