/*
 * Builds a pager of four receiver tabs for one room and keeps the select-all toggle and confirm
 * label matched to each tab's selections. On confirm, it sends one share request naming every user
 * selected on any tab. All steps index or walk receiverTabs, so its order (recent, friend,
 * subscribe, fans) sets which page index is which tab.
 */
package com.obvovik.lanling.feature.room.activity

import android.os.Bundle
import app.base.GiftPagerAdapter
import app.common.main.ui.base.BaseActivity
import app.room.event.RoomShareEventHandler
import app.room.event.RoomShareReceiverPageListener
import d.a.a.a.v0.voiceroom.ReceiverTab
import app.font.ApiUrls
import d.a.a.r.tab.PaddedScaleTabAdapter
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.ShareRoomResultEvent
import com.obvovik.lanling.feature.chatroom.model.MemberItem
import kotlinx.android.synthetic.main.chatroom_gift_receiver_choose_activity.*
import lib.view.pager.BindHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class RoomShareReceiverChooseActivity : BaseActivity() {

    /**
     * Fresh object used as the tag of each share request sent here.
     */
    val requestTag = Any()
    /**
     * Filled only when a room id is present; otherwise it stays empty, lookups give null and
     * collectGiftReceivers returns an empty list.
     */
    val receiverTabs = mutableListOf<ReceiverTab>()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()

        setContentView(R.layout.chatroom_gift_receiver_choose_activity)
        initToolbar()
        setTitle("")

        val roomId = intent.getStringExtra("room_id")

        // Without a room id, no tabs, pager adapter, indicator or select-all block are set up; the
        // confirm block is still registered but returns early.
        if (roomId != null) {
            receiverTabs.add(ReceiverTab.newInstance(roomId, "recent"))
            receiverTabs.add(ReceiverTab.newInstance(roomId, "friend"))
            receiverTabs.add(ReceiverTab.newInstance(roomId, "subscribe"))
            receiverTabs.add(ReceiverTab.newInstance(roomId, "fans"))

            val titles = arrayListOf<CharSequence>()
            titles.add("")
            titles.add("")
            titles.add("")
            titles.add("")

            val adapter = GiftPagerAdapter(supportFragmentManager, receiverTabs, titles)
            view_pager.adapter = adapter;
            view_pager.offscreenPageLimit = receiverTabs.size

            view_pager.addOnPageChangeListener(RoomShareReceiverPageListener(this))

            val indicator = view_pager_indicator
            val pager = view_pager
            if (indicator != null) {
                val navigator = CommonNavigator(indicator.context)
                navigator.setAdjustMode(false)
                navigator.setAdapter(PaddedScaleTabAdapter(titles, pager))
                indicator.setNavigator(navigator)
                BindHelper.bind(indicator, pager)
            }
            // 默认进入好友列表tab
            view_pager.currentItem = 1

            // Flips the current tab only. If select_all was selected, every member there is
            // cleared; otherwise every member is marked. Other tabs keep their selections. For
            // example, with 3 of 5 selected, select_all is unselected, so all 5 become selected.
            a_2.a(select_all) {
                val isSelected = select_all.isSelected
                val tab = receiverTabs.getOrNull(view_pager.currentItem)
                if (tab != null) {
                    val select = !isSelected
                    tab.adapter.receivers?.forEach { (it as MemberItem).isSelected = select }
                    tab.adapter.notifyDataSetChanged()
                }
                refreshSelection()
            }
        }

        a_2.a(confirm_button) {
            val dispatchRoomId = intent.getStringExtra("room_id") ?: return@a
            // Joins uids with ", " and drops any square brackets, so uids 12 and 34 give "12, 34".
            // A user picked on two tabs is listed twice.
            val receivers = collectGiftReceivers().map { it.uid }.joinToString().replace("[", "").replace("]", "")

            val request = JsonEventRequest(requestTag, ShareRoomResultEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.POST_ROOM_SHARE)
            requestData.addQueryData("roomId", dispatchRoomId)
            requestData.addQueryData("scenes", "friend")
            requestData.addQueryData("relationId", receivers)
            request.enqueue()
        }

        AppEventBus.bindContainerAndHandler(this, RoomShareEventHandler(this))
    }

    /**
     * 刷新选中状态
     */
    fun refreshSelection() {
        val tab = receiverTabs.getOrNull(view_pager.currentItem)
        // True only when the current tab has at least one selection and all of its receivers are
        // selected; a missing tab gives false.
        select_all.isSelected = tab?.let {
            val selectedReceivers = it.getSelectedReceivers()
            selectedReceivers.isNotEmpty() && selectedReceivers.size == it.adapter.receivers.size
        } ?: false
        tab?.adapter?.notifyDataSetChanged()
        // The label follows selections across all tabs, not just the current one.
        confirm_button.text = if (collectGiftReceivers().isEmpty()) {
            a_2.h(R.string.action_confirm)
        } else {
            a_2.a(R.string.family_gift_receiver_confirm)
        }
    }

    /**
     * 收集礼物接受者
     */
    fun collectGiftReceivers(): MutableList<User> {
        val all = arrayListOf<User>()
        // Concatenates in tab order, with no de-duplication across tabs.
        receiverTabs.forEach {
            all.addAll(it.getSelectedReceivers())
        }
        return all
    }
}
