/*
 * Keeps the join-application list current on the main thread: list-load events go straight to
 * FamilyApplyJoinController, and processing results mark the row of the matching applicant.
 */
package app.family.ui

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyApplyJoinListEvent
import com.obvovik.lanling.event.family.FamilyProcessApplyEvent
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem
import e1.a.a.k.d.h as ListData
import e1.a.a.k.d.b as MultiTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyApplyJoinHandler(
    private val applyJoinController: FamilyApplyJoinController,
    private val listData: ListData<*, *>,
    private val adapter: MultiTypeAdapter<*>
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyApplyJoinListEvent) {
        applyJoinController.handleListEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyProcessApplyEvent) {
        // Results made under another list's request tag are dropped here.
        if (event.isNotFromThisRequestTag(listData.requestTag())) {
            return
        }

        // The first item whose user uid equals the event's takes the action as its status. Any
        // other action leaves the status unchanged but still redraws that row, and the loop stops
        // at that first match.
        adapter.list.forEachIndexed { index, any ->
            val applyJoin = any as FamilyApplyJoinItem
            if (event.uid == applyJoin.user.uid) {
                when (event.action) {
                    "ignore" -> {
                        applyJoin.status = "ignore"
                    }
                    "agree" -> {
                        applyJoin.status = "agree"
                    }
                }
                adapter.notifyItemChanged(index)
                return
            }
        }
    }
}
