/*
 * Seeds two users with one gift going each way directly in the server store and starts the app as
 * the first user. It walks from the mine tab's avatar to her own user page, then opens the charm
 * level page and the generosity level page from there. It checks the level each page derives from
 * the gifts, and finally that the page's back button finishes it.
 */
package com.obvovik.lanling.feature.user

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.charming.activity.MyCharmingLevelActivity
import com.obvovik.lanling.feature.generosity.MyGenerosityLevelActivity
import com.obvovik.lanling.start.AppTest
import lanling.server.Store
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** One's own page leads to one's charm and generosity levels, counted from the gifts received and given. */
class LevelPagesTest : AppTest() {

    @Test
    fun onesOwnPageOpensTheCharmAndGenerosityLevelsFromTheGifts() {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val other = server.store.addUser("阿明", "MAN", 25).uid
        // The user received this gift, and the charm page reads the 1500 back as Lv.1.
        server.store.giftsGiven.add(Store.GiftGiven(other, uid, 1500, System.currentTimeMillis()))
        // The user gave this gift. With 300 given, the generosity page shows Lv.0 and 700 more to
        // reach Lv.1, so the asserts put Lv.1 at 1000.
        server.store.giftsGiven.add(Store.GiftGiven(uid, other, 300, System.currentTimeMillis()))
        val main = startAs(uid)
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)!!
        // The mine tab is page 4 of the main pager. Its fragment must have a view before
        // requireView is called, which throws while the view is null.
        idleUntil { pager.currentItem == 4 && (pager.adapter as GiftPagerAdapter).getItem(4).view != null }
        val mine = (pager.adapter as GiftPagerAdapter).getItem(4).requireView()
        // a person taps the avatar once the tab shows its answer: the page opens with the user it carries
        idleUntil { mine.findViewById<TextView>(R.id.id_desc)!!.text.isNotEmpty() }
        mine.findViewById<View>(R.id.avatar)!!.performClick()
        val page = follow(main, UserActivity::class.java)
        idleUntil { page.findViewById<TextView>(R.id.id)!!.text.isNotEmpty() }

        tap(page.findViewById(R.id.charming_layout)!!)
        val charm = follow(page, MyCharmingLevelActivity::class.java)
        idleUntil { charm.findViewById<TextView>(R.id.charming_value)!!.text.isNotEmpty() }
        assertEquals("Lv.1 魅力值 1500", charm.findViewById<TextView>(R.id.charming_value)!!.text.toString())

        tap(page.findViewById(R.id.generosity_layout)!!)
        val generosity = follow(page, MyGenerosityLevelActivity::class.java)
        idleUntil { generosity.findViewById<TextView>(R.id.level)!!.text.isNotEmpty() }
        assertEquals("Lv.0", generosity.findViewById<TextView>(R.id.level)!!.text.toString())
        assertEquals("再获得 700 慷慨值升至 Lv.1", generosity.findViewById<TextView>(R.id.rest)!!.text.toString())

        // the back button leaves the page
        tap(page.findViewById(R.id.back)!!)
        // Back only finishes the user page; no other activity is started from it.
        assertEquals(true, page.isFinishing)
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }
}
