/*
 * Click handler for the emoji button that builds the emoji pager on first use and then toggles the
 * bottom panel chat_bottom_emoji_layout. If the panel is hidden, it selects the emoji layout and
 * shows the panel. If isOtherMediaLayoutVisible returns true for the emoji layout, it only
 * switches to that layout. Otherwise it hides the panel.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import android.widget.RelativeLayout

import app.base.GiftPagerAdapter
import core.client.app.feature.chat.emoji.ChatEmojiFragment
import core.client.app.feature.chatroom.listener.ChatPageChangeListener as PageChangeSyncListener

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout

import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.R

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

internal class EmojiToggleClick(private val controller: FamilyViewController) :
    (View) -> Unit {

    override fun invoke(it: View) {

        val emojiViewPager = controller.activity.findViewById<ViewPagerCompat>(R.id.chat_emoji_view_pager)
        // A null adapter marks the first tap; later taps skip this setup, so the fragment and the
        // page listener are each added once.
        if (emojiViewPager.adapter == null) {
            val fragments = ArrayList<ChatEmojiFragment>()
            val titles = ArrayList<CharSequence>()
            val fragment = ChatEmojiFragment.newInstance()
            fragments.add(fragment)
            // There is one page, titled "emoji"; GiftPagerAdapter takes the fragment list and the
            // title list in matching order.
            titles.add("emoji")
            val fragmentPagerAdapter = GiftPagerAdapter(
                controller.activity.supportFragmentManager,
                fragments,
                titles
            )
            emojiViewPager.adapter = fragmentPagerAdapter
            emojiViewPager.setSmoothScroll(false)
            emojiViewPager.offscreenPageLimit = 5
            emojiViewPager.addOnPageChangeListener(PageChangeSyncListener(fragmentPagerAdapter))
        }

        if (controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).visibility != View.VISIBLE) {
            // showMediaLayout runs before showPanel, so the panel opens already showing the emoji
            // layout.
            controller.showMediaLayout(controller.activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout))
            KPSwitchConflictUtil.showPanel(controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        } else if (controller.isOtherMediaLayoutVisible(controller.activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout))) {
            controller.showMediaLayout(controller.activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout))
        } else {
            controller.hidePanel()
        }
    }

}
