/*
 * Hands successful topic search results to the list controller, but only when the event is the
 * same request as the one listData.d() returns. Failed results and results from other requests are
 * dropped.
 */
package app.topic.search

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.topic.TopicSearchEvent
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe as l

class TopicSearchResultHandler(private val listData: e1.a.a.k.d.h<TopicSearchItem, Any?>?,
                               private val listController: TopicSearchListController) : SimpleEventHandler() {
    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TopicSearchEvent) {
        if (!event.isFailed && event.isTheSameRequest(listData?.d())) {
            listController.handleEvent(event);
        }
    }
}
