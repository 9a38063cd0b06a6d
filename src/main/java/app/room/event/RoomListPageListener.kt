/*
 * Page-change listener that reports each newly selected position to the TitledPagerAdapter through
 * onPageChanged. RoomListEventHandler attaches it to the room list pager.
 */
package app.room.event

import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.feature.room.activity.RoomListFragment
import app.base.GiftPagerAdapter as TitledPagerAdapter

class RoomListPageListener(fragment: RoomListFragment, private val adapter: TitledPagerAdapter) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        adapter.onPageChanged(position)
    }
}
