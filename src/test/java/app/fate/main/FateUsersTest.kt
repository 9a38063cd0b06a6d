/*
 * Checks the fate tab's user lists against the AppTest server. fatePage adds a woman with an
 * optional city, starts the app as her and returns the list on the chosen pager page. rows and row
 * lay that list out by hand so its rows can be read and tapped. Tests seed other users, greet or
 * tap rows, and save a preference through FatePreferenceActivity. They then check both the rows
 * and the server's records. One test swaps the nearby endpoint for a failing handler and restores
 * it in finally.
 */
package app.fate.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.fate.activity.FatePreferenceActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.profile.activity.UserProfileActivity
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.start.AppTest
import app.font.ApiUrls
import lanling.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The fate tab's users as a user reaches them from the app's start: the fate page, greeting, preferences. */
class FateUsersTest : AppTest() {

    /**
     * Set by fatePage and read where a test checks the server's greetings from this user.
     */
    private var uid = ""

    /** A new woman starts the app and turns to a page of the fate tab: 0 nearby (附近), 1 the users by her preference (缘分). */
    private fun fatePage(index: Int = 1, city: String = ""): Pair<MainActivity, RecyclerView> {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        server.store.profiles[uid]!!["city"] = city
        val main = startAs(uid)
        idleUntil { main.findViewById<View>(R.id.main_tab_fate_view_pager) != null }
        val pager = main.findViewById<ViewPager>(R.id.main_tab_fate_view_pager)!!
        // The page is switched on the pager directly; its fragment's view is awaited before the
        // list is taken from it.
        pager.currentItem = index
        val page = (pager.adapter as app.base.GiftPagerAdapter).getItem(index)
        idleUntil { page.view != null }
        return main to page.requireView().findViewById(R.id.recyclerview)!!
    }

    /** The rows shown, laid out as a phone's screen lays them out. */
    private fun rows(list: RecyclerView): List<View> {
        // The list is measured and laid out here at 1080 by 20000 px so that its rows are bound.
        // The tall height lets a whole page of rows fit, and childCount counts only the rows laid
        // out.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Returns null when no row has that name; every row must have a name view, or the !! throws.
     */
    private fun row(list: RecyclerView, name: String) =
        rows(list).firstOrNull { it.findViewById<TextView>(R.id.name)!!.text.toString() == name }

    @Test
    fun aGreetingMarksTheRowAndARowOpensTheProfile() {
        val man = server.store.addUser("阿强", "MAN", 25).uid
        val (main, list) = fatePage()
        idleUntil { row(list, "阿强") != null }

        // The row is looked up again for each step, because each call lays the list out anew and
        // the view bound to a name can change between layouts.
        tap(row(list, "阿强")!!.findViewById(R.id.sollatix_button)!!)
        idleUntil { row(list, "阿强")!!.findViewById<View>(R.id.sollatix_button)!!.isSelected }
        // A selected button alone is not enough: the server's greetings for this user must include
        // him.
        assertTrue(server.moments.greetings[uid]!!.contains(man))

        tap(row(list, "阿强")!!)
        // On this page a row opens the profile activity; on the nearby page below it opens the
        // user activity.
        follow(main, UserProfileActivity::class.java)
    }

    @Test
    fun aGreetingOnTheNearbyPageMarksTheRowAndARowOpensTheUsersPage() {
        // the only other user in her city
        val man = server.store.addUser("阿亮", "MAN", 27).uid
        server.store.profiles[man]!!["city"] = "杭州市"
        val (main, list) = fatePage(0, "杭州市")
        // the page loads once her location or her preference is set: with no location fix, she saves the preference
        main.findViewById<View>(R.id.preference)!!.performClick()
        follow(main, FatePreferenceActivity::class.java).findViewById<View>(R.id.button)!!.performClick()
        idleUntil { row(list, "阿亮") != null }

        tap(row(list, "阿亮")!!.findViewById(R.id.sollatix_button)!!)
        idleUntil { row(list, "阿亮")!!.findViewById<View>(R.id.sollatix_button)!!.isSelected }
        assertTrue(server.moments.greetings[uid]!!.contains(man))

        tap(row(list, "阿亮")!!)
        follow(main, UserActivity::class.java)
    }

    @Test
    fun aNearbyPageTheServerFailsToGiveStopsRefreshing() {
        // The endpoint's handler is kept so that finally can restore it for the tests after this
        // one.
        val nearby = server.endpoints[ApiUrls.NEARBY_USER_LIST_URL]!!
        var asked = false
        // The replacement records that it was asked and then fails with an API error with code 1.
        server.on(ApiUrls.NEARBY_USER_LIST_URL) { asked = true; throw ApiServer.ApiError(1, "服务器繁忙") }
        try {
            val (main, list) = fatePage(0, "杭州市")
            main.findViewById<View>(R.id.preference)!!.performClick()
            follow(main, FatePreferenceActivity::class.java).findViewById<View>(R.id.button)!!.performClick()
            // The refresh layout is read from page 0's fragment, the nearby page.
            val refresh = main.findViewById<ViewPager>(R.id.main_tab_fate_view_pager)!!.let { (it.adapter as app.base.GiftPagerAdapter).getItem(0) }
                .requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
            // The wait ends only once the request has been made and the spinner has stopped after
            // the error.
            idleUntil { asked && !refresh.isRefreshing }
        } finally {
            server.on(ApiUrls.NEARBY_USER_LIST_URL, nearby)
        }
    }

    @Test
    fun thePreferenceChosenFromTheHeaderFiltersThePage() {
        server.store.addUser("小美", "WOMAN", 21)
        server.store.addUser("阿明", "MAN", 26)
        val (main, list) = fatePage()
        // by default a woman is shown men
        idleUntil { row(list, "阿明") != null }
        // Checked right after the man appears, once the first answer has been shown.
        assertTrue(row(list, "小美") == null)

        main.findViewById<View>(R.id.preference)!!.performClick()
        val preference = follow(main, FatePreferenceActivity::class.java)
        // Choosing women and saving finishes the preference screen at once, before the list
        // reloads.
        preference.findViewById<View>(R.id.sex_woman_text)!!.performClick()
        preference.findViewById<View>(R.id.button)!!.performClick()
        assertTrue(preference.isFinishing)

        idleUntil { row(list, "小美") != null }
        // The man is gone from the reloaded rows, so the new preference replaces the old one
        // rather than adding to it.
        assertFalse(rows(list).any { it.findViewById<TextView>(R.id.name)!!.text.toString() == "阿明" })
        assertEquals("小美", row(list, "小美")!!.findViewById<TextView>(R.id.name)!!.text.toString())
    }
}
