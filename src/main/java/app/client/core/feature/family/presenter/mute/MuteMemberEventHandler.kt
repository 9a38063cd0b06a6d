/*
 * Handles muted-member events on the main thread. List pages that answer this list's own request
 * go to the presenter. A successful unmute in this family removes that user from the loaded items
 * and passes what remains to the adapter.
 */
package app.client.core.feature.family.presenter.mute

import app.family.member.MuteUserItem
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.mutemember.MuteMemberDismissMuteEvent
import com.obvovik.lanling.event.family.mutemember.MuteMemberListEvent
import com.obvovik.lanling.feature.family.data.mutemember.MuteMemberListData
import e1.a.a.k.d.a_2 as BaseListAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Shows each loaded page of muted members, and drops a member from the list once the mute is lifted. */
class MuteMemberEventHandler(
    private val presenter: MuteMemberPresenter,
    private val listData: MuteMemberListData,
    private val adapter: BaseListAdapter<MuteUserItem>
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MuteMemberListEvent) {
        // Pages for any other request tag are ignored, so two lists never take each other's pages.
        if (event.isTheSameRequest(listData.requestTag())) presenter.handleListEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MuteMemberDismissMuteEvent) {
        // A failed unmute, or one in another family, leaves the list as it is.
        if (event.isFailed || event.familyId != listData.familyId) return
        // This removes every item with that uid, duplicates included. When no item matches,
        // nothing is removed, but the items are still handed to adapter.a.
        listData.listPageInfo.items.removeAll { it.user.uid == event.uid }
        adapter.a(listData.listPageInfo.items)
    }
}
