/*
 * Routes main-thread EventBus events to the main user list. List events go to the list presenter's
 * handleEvent. A coin event marks the items whose user has the event's uid as selected and redraws
 * them through the adapter.
 */
package app.fate.list

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CoinSollatixEvent
import com.obvovik.lanling.event.fate.MainFateUserListEvent
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import e1.a.a.k.d.h as ListData
import e1.a.a.k.d.b as MultiTypeAdapter
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe as l

class UserEventHandler(
    private val userList: UserList,
    private val listData: ListData<MainFateUserItem, Any>?,
    private val adapter: MultiTypeAdapter<MainFateUserItem>
) : SimpleEventHandler() {
    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFateUserListEvent) {
        (userList::handleEvent)(event)
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinSollatixEvent) {
        // With no list data this does nothing. Otherwise every loaded item is scanned, and each
        // match is updated at its own index.
        listData?.let { it: ListData<MainFateUserItem, Any> ->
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
