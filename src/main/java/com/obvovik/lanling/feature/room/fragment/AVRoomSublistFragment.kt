package com.obvovik.lanling.feature.room.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.BaseFragment
import app.room.event2.RoomListController
import com.obvovik.lanling.feature.room.data.RoomListData
import com.tangyu.yutian.R

/**
 * One tab of the voice-room list: the rooms of the tag given to newInstance ("" for all) as a grid
 * of cards, loaded when the tab is first shown and again on pull-to-refresh.
 */
open class AVRoomSublistFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(tag: String): AVRoomSublistFragment {
            val fragment = AVRoomSublistFragment()
            fragment.arguments = bundleOf("tag" to tag)
            return fragment
        }
    }

    private var controller: RoomListController? = null

    open fun createListData() = RoomListData(arguments?.getString("tag") ?: "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_av_room_sublist, container, false)
    }

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        controller = RoomListController.createRoomList(view.context, createListData(),
            view.findViewById(R.id.swipe_refresh_layout), view.findViewById(R.id.recyclerview),
            view.findViewById(R.id.empty_view))
    }

    override fun onLazyLoad() {
        controller?.refresh()
    }
}
