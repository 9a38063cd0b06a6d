/*
 * Routes main-thread EventBus events to the nearby-user list. List events go straight to the list
 * presenter's handleEvent. A coin event marks the items whose user has the event's uid as selected
 * and refreshes them in the adapter.
 */
package app.fate.list

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CoinSollatixEvent
import com.obvovik.lanling.event.fate.MainFateNearbyUserListEvent
import com.obvovik.lanling.feature.fate.model.MainFateNearbyUserItem
import e1.a.a.k.d.h as ListData
import e1.a.a.k.d.b as MultiTypeAdapter
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe as l

class NearbyUserEventHandler(
    private val nearbyList: NearbyUserList,
    private val listData: ListData<MainFateNearbyUserItem, Any?>?,
    private val adapter: MultiTypeAdapter<MainFateNearbyUserItem>
) : SimpleEventHandler() {
    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFateNearbyUserListEvent) {
        (nearbyList::handleEvent)(event)
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinSollatixEvent) {
        // Without list data nothing happens. Otherwise every loaded item is checked, and each
        // match is updated at its own index, so repeated entries of one user are all marked.
        listData?.let { it: ListData<MainFateNearbyUserItem, Any?> ->
            it.listPageInfo?.items?.withIndex()?.forEach {
                val data = it.value
                if (data.user.uid == event.uid) {
                    data.selected = true
                    adapter.updateItem(it.index, data)
                }
            }
        }
    }
}
