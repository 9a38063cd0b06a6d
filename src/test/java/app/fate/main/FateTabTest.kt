package app.fate.main

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.board.BoardActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.ontv.HowToBeOnTVActivity
import com.obvovik.lanling.start.AppTest
import java.time.Duration
import lanling.server.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The fate tab's header as a user reaches it from the app's start: boards, on TV, new-user rewards. */
class FateTabTest : AppTest() {

    private var uid = ""

    /** A new user with a profile starts the app and lands on the fate tab. */
    private fun startAsUser(): MainActivity {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val main = startAs(uid)
        idleUntil { main.findViewById<View>(R.id.board_top3_layout) != null }
        return main
    }

    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theTopThreeOpenTheBoardsRankedByTheGiftsOfThePeriod() {
        val man = server.store.addUser("阿强", "MAN", 25).uid
        val woman = server.store.addUser("小美", "WOMAN", 21).uid
        val now = System.currentTimeMillis()
        server.store.giftsGiven.add(Store.GiftGiven(man, woman, 520, now))
        server.store.giftsGiven.add(Store.GiftGiven(man, woman, 1000, now - 8L * 24 * 3600 * 1000))
        val main = startAsUser()
        server.store.giftsGiven.add(Store.GiftGiven(man, uid, 10, now))

        main.findViewById<View>(R.id.board_top3_layout)!!.performClick()
        val board = follow(main, BoardActivity::class.java)
        val love = board.fragments[0].childFragmentManager.fragments[0]
        idleUntil { text(love, R.id.silver_lover_names).isNotEmpty() }
        // today: the man gave the other woman 520 and this user 10
        assertEquals("阿强 & 小美", text(love, R.id.gold_lover_names))
        assertEquals("阿强 & 小兰", text(love, R.id.silver_lover_names))

        board.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = 1
        val goddessAll = board.fragments[1].childFragmentManager.fragments[2]
        idleUntil { text(goddessAll, R.id.gold_index).isNotEmpty() }
        // of all time the other woman was given 1520
        assertEquals("小美", text(goddessAll, R.id.gold_name))
        assertEquals("魅力1520", text(goddessAll, R.id.gold_index))

        board.findViewById<View>(R.id.back)!!.performClick()
        assertTrue(board.isFinishing)
    }

    @Test
    fun theFlipLockOpensHowToBeOnTvWhereTheChoiceIsKept() {
        val main = startAsUser()
        main.findViewById<View>(R.id.flip_lock)!!.performClick()
        val onTv = follow(main, HowToBeOnTVActivity::class.java)

        onTv.findViewById<RadioButton>(R.id.show_on_tv)!!.performClick()
        idleUntil { server.store.profiles[uid]!!["showOnTV"] == "true" }
        assertEquals("true", server.store.profiles[uid]!!["showOnTV"])
        onTv.findViewById<RadioButton>(R.id.hide_on_tv)!!.performClick()
        idleUntil { server.store.profiles[uid]!!["showOnTV"] == "false" }
        assertEquals("false", server.store.profiles[uid]!!["showOnTV"])
    }

    @Test
    fun aNewUsersRewardIconOpensTheTasksAndAClaimCreditsTheCoins() {
        val main = startAsUser()
        val icon = main.findViewById<View>(R.id.ivNewUserReward)!!
        idleUntil { icon.visibility == View.VISIBLE }
        icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("NewUserRewardDialog")!!
        // registering is done: its reward is claimed first
        dialog.requireView().findViewById<TextView>(R.id.btnReceiveAward)!!.performClick()
        idleUntil { server.store.coins[uid] == 10L }
        assertEquals(10L, server.store.coins[uid])
    }
}
