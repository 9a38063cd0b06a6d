/*
 * Forwards prestige list events, received on the main thread, to FamilyPrestigeListController only
 * when they carry this list data's request tag, so responses meant for other lists are dropped.
 */
package app.family.ui

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.prestige.FamilyPrestigeListEvent
import e1.a.a.k.d.h as ListData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyPrestigeEventHandler(private val listData: ListData<*, *>,
                                 private val prestigeController: FamilyPrestigeListController) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyPrestigeListEvent) {
        if (event.isNotFromThisRequestTag(listData.requestTag())) {
            return
        }

        prestigeController.handleListEvent(event)
    }
}
