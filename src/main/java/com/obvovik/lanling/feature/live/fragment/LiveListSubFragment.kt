/*
 * Shows one tab of live rooms in a two-column grid, 20 rooms per request. initBind builds the
 * adapter, the grid and the empty text. It then creates a LiveListData for the "type" argument and
 * links it both ways with a BaseListPresenter. LiveListData.doQueryData sends the request for the
 * current page. Its handler turns data.list into LiveItemInfo objects, passes them to appendPage
 * and then reports the page to the presenter. Each card passes a LiveRoomJoinTask for its room to
 * AudioStateManager.
 */
package com.obvovik.lanling.feature.live.fragment

import android.app.Activity
import com.obvovik.lib_av.AudioStateManager
import shared.core.app.feature.live.LiveRoomJoinTask
import com.uc.webview.export.internal.utility.a_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.request.EventRequestBuilder
import base.list.BaseListPresenter
import com.obvovik.lanling.event.live.LiveItemInfo
import com.tangyu.yutian.R
import e1.a.a.k.d.b
import e1.a.a.k.d.h
import e1.a.a.k.d.i
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * One tab of the live-room list: the rooms live now of the "type" argument ("live": all of them,
 * "follow": those of the anchors the user follows), two a row, loaded when the tab is first shown
 * and again on pull-to-refresh.
 */
class LiveListSubFragment : BaseFragment() {

    companion object {
        /**
         * Every page of every type goes to this path; only the query parameters change.
         */
        const val LIVE_LIST = "/api/live-list"
    }

    /**
     * This is null until initBind runs. The safe call in onLazyLoad then does nothing.
     */
    private var presenter: BaseListPresenter<LiveItemInfo, Any>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_av_room_sublist, container, false)
    }

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        val adapter = b<LiveItemInfo>()
        adapter.addViewType(0, null, LiveItemHolder::class.java, 20)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)!!
        recyclerView.layoutManager = GridLayoutManager(view.context, 2)
        val emptyView = view.findViewById<TextView>(R.id.empty_view)!!
        emptyView.text = "暂无直播"
        // A missing or null "type" argument falls back to "live".
        val listData = LiveListData(arguments?.getString("type") ?: "live")
        // The also-block stores the presenter in listData. Without it, the request callbacks would
        // have no presenter to report to.
        presenter = BaseListPresenter(view.context, listData, adapter, view.findViewById(R.id.swipe_refresh_layout),
            recyclerView, emptyView).also { listData.presenter = it }
    }

    override fun onLazyLoad() {
        presenter?.refresh()
    }

    /** The rooms of one type, 20 a page. */
    class LiveListData(private val type: String) : h<LiveItemInfo, Any>() {
        var presenter: BaseListPresenter<LiveItemInfo, Any>? = null

        override fun doQueryData() {
            val builder = EventRequestBuilder.create(Any::class.java)
            builder.requestData.setRequestUrl(LIVE_LIST)
            builder.requestData.addQueryData("type", type)
            // The page number is read from listPageInfo each time a request is built, so each call
            // asks for whatever page is current then.
            builder.requestData.addQueryData("page", listPageInfo.page)
            builder.requestData.addQueryData("size", 20)
            builder.request.setRequestHandler(object : RequestHandler<Any> {
                override fun processOriginData(jsonData: JsonData): Any {
                    val list = jsonData.optJson("data").optJson("list")
                    // Each index from 0 to length-1 becomes one LiveItemInfo. For example, a list
                    // of 3 entries gives 3 items in order.
                    return (0 until list.length()).map { LiveItemInfo(list.optJson(it)) }
                }

                @Suppress("UNCHECKED_CAST")
                override fun onRequestFinish(page: Any) {
                    // The page is the List built in processOriginData, so the unchecked cast
                    // holds. The same object is passed both as the raw page and as the item list.
                    appendPage(page, page as List<LiveItemInfo>)
                    presenter?.onLoadEvent(page)
                }

                override fun onRequestFail(failData: FailData?) {
                    // isLoading is reset here before the presenter hears of the failure.
                    isLoading = false
                    presenter?.onLoadEvent(failData)
                }
            })
            builder.request.enqueue()
        }
    }

    /** A room's card: its title, its anchor and how many watch. */
    class LiveItemHolder : i() {
        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_live_room, parent, false)

        override fun showData(position: Int, item: Any) {
            val info = item as LiveItemInfo
            // The !! throws if item_live_room lacks any of these views.
            mCurrentView.findViewById<TextView>(R.id.live_title)!!.text = info.title
            mCurrentView.findViewById<TextView>(R.id.live_anchor_name)!!.text = info.nickName
            // For example, online = 35 shows "35人".
            mCurrentView.findViewById<TextView>(R.id.live_online)!!.text = "${info.online}人"
            // The cast needs the card's context to be an Activity. The task carries this one room
            // only, as a one-element list.
            a_2.a(mCurrentView) { AudioStateManager.loadJoinLiveRoomTask(LiveRoomJoinTask(it.context as Activity, listOf(info), "live_list")) }
        }
    }
}
