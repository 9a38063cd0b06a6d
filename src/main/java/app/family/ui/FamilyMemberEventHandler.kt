/*
 * Keeps the family member list in step with event-bus events on the main thread. Load results
 * under this list's request tag go to FamilyMemberListController, and a manage click sets every
 * member's checked flag. Successful kick-out and appoint results for this family remove or update
 * the matching member in listPageInfo.dataList and then refresh the adapter.
 */
package app.family.ui

import app.family.item.FamilyMemberItem
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyAppointEvent
import com.obvovik.lanling.event.family.FamilyKickOutEvent
import com.obvovik.lanling.event.family.FamilyMemberListEvent
import com.obvovik.lanling.event.family.FamilyMemberManageClickEvent
import com.obvovik.lanling.feature.family.data.FamilyMemberListData
import e1.a.a.k.d.h as ListData
import e1.a.a.k.d.b as MultiTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyMemberEventHandler(private val listData: ListData<*, *>,
                               private val memberListController: FamilyMemberListController,
                               private val adapter: MultiTypeAdapter<*>) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyMemberListEvent) {
        if (event.isTheSameRequest(listData.requestTag())) {
            memberListController.handleListEvent(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyMemberManageClickEvent) {
        // Every loaded member takes the event's checked value, and one full refresh then redraws
        // them all.
        listData.listPageInfo.dataList.forEach {
            (it as FamilyMemberItem).checked = event.checked
        }
        adapter.notifier.notifyChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyKickOutEvent) {
        if (!event.result) {
            return
        }

        // The as? cast yields null when listData is not FamilyMemberListData, so such data, like a
        // different family id, ends the handler here.
        if ((listData as? FamilyMemberListData)?.familyId != event.familyId) {
            return
        }

        (listData as FamilyMemberListData).listPageInfo.dataList.forEachIndexed { index, any ->
            any as FamilyMemberItem
            if (any.user.uid == event.uid) {
                listData.listPageInfo.dataList.removeAt(index)
                adapter.notifier.notifyChanged()
                // Returning right after the removal stops the loop before it walks the shifted
                // list any further.
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyAppointEvent) {
        if (!event.result) {
            return
        }

        if ((listData as? FamilyMemberListData)?.familyId != event.familyId) {
            return
        }

        (listData as FamilyMemberListData).listPageInfo.dataList.forEachIndexed { index, any ->
            any as FamilyMemberItem
            if (any.user.uid == event.uid) {
                // Only the matched member's role changes, and updateItem refreshes just that
                // position.
                any.role = event.role
                (adapter as MultiTypeAdapter<Any>).updateItem(index, any)
                return
            }
        }
    }
}
