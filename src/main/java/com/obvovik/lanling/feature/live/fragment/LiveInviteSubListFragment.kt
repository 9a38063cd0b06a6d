package com.obvovik.lanling.feature.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.image.AvatarBinder
import app.live.room.click.InviteListEventHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.live.LiveRoomInviteListEvent.InviteUser
import com.obvovik.lanling.feature.live.LiveData
import com.tangyu.yutian.R

/**
 * The users the anchor of live room "id" may invite onto a seat, page by page (LiveData.inviteList);
 * a row's button invites its user.
 */
class LiveInviteSubListFragment : BaseFragment() {

    val requestTag = Any()
    private val liveId: String by lazy { requireArguments().getString("id").orEmpty() }
    val adapter = InviteUserAdapter()
    val loadMoreHelper = LoadMoreHelper { page -> LiveData.inviteList(requestTag, liveId, page) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_live_invite_sub_list, container, false)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.addOnScrollListener(loadMoreHelper)
        adapter.addChildClickViewIds(R.id.action)
        adapter.setOnItemChildClickListener { _, _, position ->
            val row = adapter.data[position]
            if (row.inviteStatus != "enable") LiveData.inviteUserLiveAttach(requestTag, liveId, row.user.uid, position)
        }
        AppEventBus.bindContainerAndHandler(this, InviteListEventHandler(this))
        LiveData.inviteList(requestTag, liveId, 0)
    }

    /** A row: the user, and the invite button, done once the user is invited ("enable"). */
    class InviteUserAdapter : BaseQuickAdapter<InviteUser, BaseViewHolder>(R.layout.item_live_mic_user) {
        override fun convert(holder: BaseViewHolder, item: InviteUser) {
            AvatarBinder.display(holder.getView<SimpleDraweeView>(R.id.avatar), item.user, 44, circle = true)
            holder.setText(R.id.name, item.user.name)
            holder.setText(R.id.action, if (item.inviteStatus == "enable") R.string.live_invited else R.string.live_invite)
        }

        /** Shows list in place of the rows. */
        fun b(list: List<InviteUser>) = setList(list)

        /** Adds a further page. */
        fun a(list: List<InviteUser>) = addData(list)

        /** The row at position changed. */
        fun d(position: Int) = notifyItemChanged(position)
    }

    /**
     * Pages the list: empty until the first page came; scrolled to its end, the next page is asked
     * for (load) while the last one said more follow.
     */
    class LoadMoreHelper(private val load: (Int) -> Unit) : RecyclerView.OnScrollListener() {
        private var page = 0
        private var loading = true
        private var hasNext = false

        val isEmpty: Boolean get() = page == 0

        /** A page came; hasNext: more follow. */
        fun loadMore(hasNext: Boolean) {
            page++
            loading = false
            this.hasNext = hasNext
        }

        fun finish() = loadMore(false)

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (loading || !hasNext || recyclerView.canScrollVertically(1)) return
            loading = true
            load(page)
        }
    }
}
