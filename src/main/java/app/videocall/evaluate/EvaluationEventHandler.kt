/*
 * Forwards three event-bus events to the evaluation dialog on the main thread. Choice data is
 * bound to the rating bar, a selection change redraws the reason list, and a submit event closes
 * the dialog.
 */
package app.videocall.evaluate

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.videocall.VideoCallEvaluateChoiceEvent
import com.obvovik.lanling.event.videocall.VideoCallEvaluateSubmitEvent
import com.obvovik.lanling.event.videocall.VideoCallEvaluationSelectEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EvaluationEventHandler(private val dialog: VideoCallEvaluateDialogFragment) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoCallEvaluateChoiceEvent) {
        // Binding reads the dialog's view, so the view must already exist.
        VideoCallEvaluateDialogFragment.bindChoiceEvent(dialog, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoCallEvaluationSelectEvent) {
        dialog.adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoCallEvaluateSubmitEvent) {
        dialog.dismiss()
    }
}
