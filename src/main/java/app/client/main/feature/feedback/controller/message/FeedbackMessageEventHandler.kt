package app.client.main.feature.feedback.controller.message

import base.toast.ToastManager
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.feedback.message.FeedbackMessageSubmitEvent
import com.obvovik.lanling.feature.feedback.data.message.FeedbackMessageData
import e1.a.a.k.d.b as MultiTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A feedback thread's events: a page of messages came back (the list shows it); a text or
 * pictures were added (the thread is loaded again); a refusal shows its reason.
 */
class FeedbackMessageEventHandler(
    private val controller: FeedbackMessageController,
    private val listData: FeedbackMessageData,
    private val adapter: MultiTypeAdapter<*>
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedbackMessageData.Loaded) {
        if (event.isNotFromThisRequestTag(listData.requestTag())) return
        controller.handleListEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedbackMessageSubmitEvent) {
        if (event.isNotFromThisRequestTag(listData.requestTag())) return
        controller.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ErrorMessageEvent) {
        if (event.isNotFromThisRequestTag(listData.requestTag())) return
        ToastManager.getInstance().show(event.message, true)
    }
}
