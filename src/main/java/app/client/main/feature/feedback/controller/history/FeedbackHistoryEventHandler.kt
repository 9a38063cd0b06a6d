/*
 * Hands each loaded page of feedback threads to the list controller, but only a page whose request
 * tag matches the controller's list data.
 */
package app.client.main.feature.feedback.controller.history

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.feature.feedback.data.history.FeedbackHistoryListData
import e1.a.a.k.d.b as MultiTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** A page of the feedback threads came back: the list shows it. */
class FeedbackHistoryEventHandler(private val controller: FeedbackHistoryController, private val adapter: MultiTypeAdapter<*>) :
    SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedbackHistoryListData.Loaded) {
        // Pages loaded for another list's request are ignored, so another screen's page never
        // lands in this list.
        if (event.isNotFromThisRequestTag(controller.listData?.requestTag())) return
        controller.handleListEvent(event)
    }
}
