/*
 * Routes guard events to the list on the main thread. Loaded pages go to the loader. A give-up
 * event removes the matching user's row from both the stored data and the adapter.
 */
package app.guard.list

import app.guard.item.GuardListItem
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.guard.GiveUpGuardEvent
import com.obvovik.lanling.event.guard.GuardListEvent
import com.obvovik.lanling.feature.guard.data.GuardListData
import e1.a.a.k.d.b as MultiTypeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuardListHandler(private val mLoader: GuardListLoader,
                       private val mData: GuardListData,
                       private val mAdapter: MultiTypeAdapter<GuardListItem>) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onDataLoad(event: GuardListEvent) {
        mLoader.handleDataLoad(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: GiveUpGuardEvent) {
        // Before the first load there is no list to update, so the event is ignored.
        if (!mData.isLoaded) {
            return
        }

        val iterator = mData.listPageInfo.dataList.iterator()

        // i follows the iterator's position so that the same index is removed from the data list
        // and the adapter, keeping them aligned. Only the first row whose user equals event.user
        // is removed, and the loop stops right after.
        var i = 0
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.user == event.user) {
                mData.listPageInfo.dataList.removeAt(i)
                mAdapter.removeItem(i)
                break
            }
            i++
        }
    }
}
