/*
 * Lets the user pick gift receivers for a chat room from two tabbed lists, with one fragment per
 * tab, then posts the chosen users as an event and closes. receiverFragments is the shared state.
 * Its index order must match the pager pages and tab titles, because select-all and
 * refreshSelectionState find the fragment by the pager's current item. Selections live on the User
 * objects in each fragment's members list. Select-all flips them for the visible tab only, while
 * confirm gathers them from both tabs. ReceiverPageChangeListener and ReceiverEventHandler are
 * given the activity itself.
 */
package com.obvovik.lanling.feature.chatroom.activity

import android.os.Bundle
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.lanling.R as LanlingR

import app.core.main.feature.chatroom.listener.ReceiverEventHandler
import app.core.main.feature.chatroom.listener.ReceiverPageChangeListener
import app.core.main.feature.chatroom.gift.receiver.GiftReceiverFragment
import app.core.main.feature.chatroom.gift.receiver.ManGiftReceiverFragment
import app.core.main.feature.chatroom.gift.receiver.WomanGiftReceiverFragment
import app.common.main.ui.base.BaseActivity
import app.base.GiftPagerAdapter
import d.a.a.r.tab.PaddedScaleTabAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import com.obvovik.lanling.event.chatroom.gift.GiftReceiversChosenEvent

class ChatroomGiftReceiverChooseActivity : BaseActivity() {

    /**
     * Filled in onCreate with the woman tab at index 0 and the man tab at index 1. It is empty
     * before onCreate runs.
     */
    private val receiverFragments = ArrayList<GiftReceiverFragment>()

    fun refreshSelectionState() {
        val currentItem = findViewById<ViewPager>(LanlingR.id.view_pager).currentItem
        val receiverFragment = receiverFragments.getOrNull(currentItem)
        findViewById<TextView>(LanlingR.id.select_all).isSelected = receiverFragment?.let {
            val selectedReceivers = it.selectedReceivers()
            // True only when the current tab has at least one member and all of them are picked: 3
            // of 3 gives true, 2 of 3 or 0 of 0 gives false. A missing fragment makes the let
            // yield null, which == true turns into false.
            selectedReceivers.isNotEmpty() && selectedReceivers.size == it.content.members.size
        } == true

        receiverFragment?.content?.adapter?.notifyDataSetChanged()

        collectGiftReceivers().also {
            // The label depends on selections across both tabs, not just the visible one.
            findViewById<TextView>(LanlingR.id.confirm_button).text = if (it.isEmpty()) {
                a_2.h(R.string.action_confirm)
            } else {
                a_2.a(R.string.family_gift_receiver_confirm)
            }
        }
    }

    /**
     * Concatenates in tab order, so a user picked in both tabs appears twice. The confirm handler
     * removes such repeats with distinct(), which relies on User equality.
     */
    fun collectGiftReceivers(): List<User> {
        val selectedReceivers = ArrayList<User>()
        for (receiverFragment in receiverFragments) {
            selectedReceivers += receiverFragment.selectedReceivers()
        }
        return selectedReceivers
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        setLightStatusBar()
        setContentView(R.layout.chatroom_gift_receiver_choose_activity)
        initToolbar()

        title = a_2.h(R.string.chatroom_gift_receiver_list_title)

        // Null when the extra is absent. It is passed on unchanged to both fragments under the
        // same key.
        val chatroomId = intent.getStringExtra("chatroom_id")

        receiverFragments += WomanGiftReceiverFragment()
        receiverFragments += ManGiftReceiverFragment()

        for (receiverFragment in receiverFragments) {
            receiverFragment.arguments = Bundle().apply {
                putString("chatroom_id", chatroomId)
            }
        }
        val titles = ArrayList<CharSequence>().apply {
            add(a_2.h(R.string.chatroom_gift_receiver_list_tab_woman))
            add(a_2.h(R.string.chatroom_gift_receiver_list_tab_man))
        }
        findViewById<ViewPager>(LanlingR.id.view_pager).adapter = GiftPagerAdapter(supportFragmentManager, receiverFragments, titles)
        // Set to the page count, so the pager keeps both fragment pages alive while the user
        // switches tabs.
        findViewById<ViewPager>(LanlingR.id.view_pager).offscreenPageLimit = receiverFragments.size

        findViewById<ViewPager>(LanlingR.id.view_pager).addOnPageChangeListener(ReceiverPageChangeListener(this))

        findViewById<MagicIndicator>(LanlingR.id.view_pager_indicator)?.also {
            val commonNavigator = CommonNavigator(it.context)
            // With adjust mode off, tabs keep their own widths instead of being spread evenly
            // across the indicator.
            commonNavigator.setAdjustMode(false)

            val commonNavigatorAdapter = PaddedScaleTabAdapter(
                titles,
                findViewById<ViewPager>(LanlingR.id.view_pager)
            )
            commonNavigator.adapter = commonNavigatorAdapter

            it.navigator = commonNavigator
            // Keeps the indicator in step with the pager's scrolling and page selection.
            ViewPagerHelper.bind(it, findViewById<ViewPager>(LanlingR.id.view_pager))
        }

        // Opens on index 1, the man tab, after the adapter and listeners are attached.
        findViewById<ViewPager>(LanlingR.id.view_pager).currentItem = 1

        findViewById<TextView>(LanlingR.id.select_all).also {
            a_2.a(it) {
                findViewById<TextView>(LanlingR.id.select_all).let {
                    // The new state is the inverse of the button's current state and is applied to
                    // every member of the visible tab only. For example, with 4 members, 2 picked
                    // and the button off, all 4 become picked.
                    val selected = !it.isSelected
                    val currentItem = findViewById<ViewPager>(LanlingR.id.view_pager).currentItem
                    receiverFragments.getOrNull(currentItem)?.let { receiverFragment ->
                        receiverFragment.content.members?.let { members ->
                            for (user in members) {
                                user.isSelected = selected
                            }
                        }
                        receiverFragment.content.adapter.notifyDataSetChanged()
                    }
                }
                // The button's isSelected is never set directly here. refreshSelectionState
                // recomputes it from the members, so it turns on only when the tab is non-empty.
                refreshSelectionState()
            }
        }

        findViewById<TextView>(LanlingR.id.confirm_button).also {
            a_2.a(it) {
                // 处理点击事件
                GiftReceiversChosenEvent(collectGiftReceivers().distinct()).post()
                // The screen closes right after posting, so the chosen list reaches other code
                // only through the event.
                finish()
            }
        }

        AppEventBus.bindContainerAndHandler(this, ReceiverEventHandler(this))
    }
}
