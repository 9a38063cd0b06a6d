package core.client.app.feature.chatroom.listener

import androidx.viewpager.widget.ViewPager

import app.base.GiftPagerAdapter

/** Keeps the emoji pager's adapter told of the page shown. */
class ChatPageChangeListener(private val adapter: GiftPagerAdapter) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        adapter.setCurrentPosition(position)
    }
}
