package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.base.GiftPagerAdapter
import com.obvovik.base.view.ViewPagerCompat
import com.tangyu.yutian.R
import core.client.app.feature.chat.emoji.ChatEmojiFragment
import core.client.app.feature.chatroom.listener.ChatPageChangeListener
import kotlinx.android.synthetic.main.activity_chat.*

/**
 * The emoji button toggles the bottom panel on the emoji grid (its pager made on the first tap, as
 * the family chat and the chat room make theirs) and puts the recorder away.
 */
class EmojiClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val pager = controller.activity.findViewById<ViewPagerCompat>(R.id.chat_emoji_view_pager)
        if (pager.adapter == null) {
            val adapter = GiftPagerAdapter(controller.activity.supportFragmentManager,
                arrayListOf(ChatEmojiFragment.newInstance()), arrayListOf<CharSequence>("emoji"))
            pager.adapter = adapter
            pager.setSmoothScroll(false)
            pager.offscreenPageLimit = 5
            pager.addOnPageChangeListener(ChatPageChangeListener(adapter))
        }
        controller.togglePanel(controller.activity.chat_media_emoji_layout)
        controller.setAudioRecordVisible(false)
    }
}
