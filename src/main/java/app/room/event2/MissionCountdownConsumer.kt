/*
 * Per-tick consumer for the mission countdown. Once the controller's countDown reports expiry, it
 * sends the mission-expired request, hides the mission layout and passes missionDisposable to
 * a_2.a. Otherwise it refreshes the countdown label.
 */
package app.room.event2

import android.view.View
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.feature.room.controller.RoomViewController
import io.reactivex.functions.Consumer
import app.font.ApiUrls

class MissionCountdownConsumer(private val controller: RoomViewController) : Consumer<Any> {
  override fun accept(t: Any) {
    t as Long
    // A null countDown counts as not expired and falls through to the label update.
    if (controller.countDown?.isExpired == true) {
      JsonEventRequest(controller.requestTag, NoReceiverJsonEvent::class.java).apply {
        requestData.setRequestUrl(ApiUrls.MISSION_EXPIRED)
      }.enqueue()
      controller.viewBinding.missionLayout.visibility = View.GONE
      a_2.a(arrayOf(controller.missionDisposable))
    } else {
      // The label is a_2.b applied to the remaining seconds, followed by a fixed suffix.
      controller.viewBinding.missionCountdown.text =
        controller.countDown?.let { a_2.b(it.remainSeconds) } + "\u540e\u53ef\u9886\u53d6"
    }
  }
}
