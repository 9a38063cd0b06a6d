/*
 * Handles main-thread event-bus events for the family list: list-load events go to
 * FamilyListController, and a dismissal removes the dismissed family's row from the adapter.
 */
package app.family.ui

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyDismissEvent
import com.obvovik.lanling.event.family.MainFamilyListEvent
import e1.a.a.k.d.b as MultiTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.family.item.FamilyItem

class FamilyDismissHandler(private val familyListController: FamilyListController, private val adapter: MultiTypeAdapter<*>) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFamilyListEvent) {
        familyListController.handleListEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyDismissEvent) {
        val list = adapter.list
        val pos = list.indexOfFirst { (it as FamilyItem).family.id == event.familyId }
        // indexOfFirst gives -1 when no item carries the dismissed family id, so nothing is
        // removed or notified.
        if (pos != -1) {
            adapter.list.removeAt(pos)
            adapter.notifyItemRemoved(pos)
        }
    }
}
