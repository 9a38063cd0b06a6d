/*
 * Passes a goddess-video list answer to the presenter only when its request tag is the presenter's
 * list data lock object, so answers meant for other lists are ignored.
 */
package app.core.main.feature.goddess.presenter

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.goddess.GoddessVideoListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Hands each page of the goddess video list to its presenter. */
class GoddessVideoListEventHandler(private val presenter: GoddessVideoListPresenter) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoddessVideoListEvent) {
        if (event.isFromThisRequestTag(presenter.listData?.getLockObject())) presenter.handleEvent(event)
    }
}
