package app.moment.publish.detail

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.detail.LikeMomentEvent
import com.obvovik.lanling.feature.moment.data.detail.LikeDetailListData
import e1.a.a.k.d.a_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Shows each loaded page of the like tab, and loads it again after the moment is liked or unliked. */
class LikeListEventHandler(val presenter: LikeListPresenter, val adapter: a_2<Any>) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeDetailListData.LoadedEvent) {
        if (event.isFromThisRequestTag(presenter.listData?.requestTag)) presenter.onLoadEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeMomentEvent) {
        if (!event.isFailed) presenter.refresh()
    }
}
