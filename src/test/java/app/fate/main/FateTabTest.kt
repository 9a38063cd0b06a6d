/*
 * Drives the fate tab's header end to end. A user is added to the AppTest server, the app is
 * started as that user, and each test clicks through to a screen. It then checks the text shown,
 * or the server's records, against data the test put into the server's store. Waits go through
 * idleUntil, because answers arrive off the main thread. The server's TV messages are swapped for
 * one test and put back in a finally block, since the tests after it use the same server.
 */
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
import android.widget.EditText
import app.font.ApiUrls
import com.netease.nimlib.sdk.ImServer
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import com.obvovik.lanling.feature.fate.dialog.NewUserRewardDialog
import com.obvovik.lanling.feature.invite.activity.InviteActivity
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.widget.flipper.ViewFlipper2
import `in`.srain.cube.request.JsonData
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/** The fate tab's header as a user reaches it from the app's start: boards, on TV, new-user rewards. */
class FateTabTest : AppTest() {

    /**
     * Set by startAsUser, or directly where a test seeds the user's tasks before starting, and
     * read by the checks on that user's coins and profile.
     */
    private var uid = ""

    /** A new user with a profile starts the app and lands on the fate tab. */
    private fun startAsUser(): MainActivity {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val main = startAs(uid)
        // The top three layout exists once the fate tab's header is inflated, the point each test
        // using this helper starts from.
        idleUntil { main.findViewById<View>(R.id.board_top3_layout) != null }
        return main
    }

    /**
     * Fails with a null pointer if the fragment has no view or no TextView with that id.
     */
    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theTopThreeOpenTheBoardsRankedByTheGiftsOfThePeriod() {
        val man = server.store.addUser("阿强", "MAN", 25).uid
        val woman = server.store.addUser("小美", "WOMAN", 21).uid
        val now = System.currentTimeMillis()
        server.store.giftsGiven.add(Store.GiftGiven(man, woman, 520, now))
        // Eight days back: outside today's ranking but counted in the all-time board.
        server.store.giftsGiven.add(Store.GiftGiven(man, woman, 1000, now - 8L * 24 * 3600 * 1000))
        val main = startAsUser()
        // Added after the app starts, yet it ranks silver below, so the board reads its data when
        // it is opened.
        server.store.giftsGiven.add(Store.GiftGiven(man, uid, 10, now))

        main.findViewById<View>(R.id.board_top3_layout)!!.performClick()
        val board = follow(main, BoardActivity::class.java)
        // The first page's first child fragment is the love board for today.
        val love = board.fragments[0].childFragmentManager.fragments[0]
        idleUntil { text(love, R.id.silver_lover_names).isNotEmpty() }
        // today: the man gave the other woman 520 and this user 10
        assertEquals("阿强 & 小美", text(love, R.id.gold_lover_names))
        assertEquals("阿强 & 小兰", text(love, R.id.silver_lover_names))

        board.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = 1
        // Boards are reached by page and child index rather than by tab clicks: page 1, child 2 is
        // the all-time goddess board, where 520 plus 1000 make 1520.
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
        // Each choice is awaited on the server before the next click, so the profile goes to true
        // and then to false, and both writes are checked in order.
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
        // The icon turns visible only after the new-user tasks are loaded, so it is awaited before
        // the click.
        idleUntil { icon.visibility == View.VISIBLE }
        icon.performClick()
        // Idling commits the dialog's fragment transaction so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("NewUserRewardDialog")!!
        // registering is done: its reward is claimed first
        dialog.requireView().findViewById<TextView>(R.id.btnReceiveAward)!!.performClick()
        idleUntil { server.store.coins[uid] == 10L }
        assertEquals(10L, server.store.coins[uid])
    }

    @Test
    fun aReplyInAChatFinishesTheNewUsersReplyTask() {
        val him = server.store.addUser("阿强", "MAN", 25).uid
        val main = startAsUser()
        // The IM login counts as done when its account is the user's uid with the lanling_ prefix;
        // it is awaited before the chat is opened.
        idleUntil { ImServer.account == "lanling_$uid" }
        // he wrote to her first (the IM service copied it to the server)
        synchronized(server.main) { server.main.written.add("$him>$uid") }
        // The user page is opened through the router with a User holding only his id; its call
        // button then leads to the chat.
        Router.getInstance().openUserPage(main, User.fromJson(JsonData.create("{\"id\":\"$him\"}")), source = "home_list_location")
        val page = follow(main, UserActivity::class.java)
        tap(page.findViewById(R.id.av_call)!!)
        val chat = follow(page, ChatActivity::class.java)
        chat.findViewById<EditText>(R.id.edit_text)!!.setText("你好")
        tap(chat.findViewById(R.id.send)!!)
        // The reply task is done once the server has recorded this user in replied.
        idleUntil { synchronized(server.main) { server.main.replied.contains(uid) } }
        assertTrue(synchronized(server.main) { server.main.replied.contains(uid) })
    }

    @Test
    fun onceEveryTaskIsClaimedTheRewardsLinkOpensTheInviteScreen() {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        // registered, verified and replied; only the reply's reward is left to claim
        server.main.newUserTasks[uid] = JSONArray(listOf("register", "verify", "reply").map {
            JSONObject().put("taskType", it).put("taskName", it).put("coin", 10).put("amount", "10金币")
                .put("hadFinish", true).put("hadReceive", it != "reply").put("forwardUrl", "")
        })
        val main = startAs(uid)
        // A lambda, because the icon is looked up anew on each poll; the null-safe check waits for
        // both its presence and its visibility.
        val icon = { main.findViewById<View>(R.id.ivNewUserReward) }
        idleUntil { icon()?.visibility == View.VISIBLE }
        icon()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("NewUserRewardDialog") as NewUserRewardDialog
        val button = dialog.requireView().findViewById<TextView>(R.id.btnReceiveAward)!!
        button.performClick()
        idleUntil { dialog.taskList[2].hadReceive }
        // The one unclaimed reward adds its 10 coins.
        assertEquals(10L, server.store.coins[uid])
        // With all three rewards claimed, the same button now leads to the invite screen instead
        // of claiming.
        tap(button)
        follow(main, InviteActivity::class.java)
    }

    @Test
    fun aGiftInAChatRoomPutsItsGiverOnTheFateTabsTv() {
        val him = server.store.addUser("阿强", "MAN", 25).uid
        val her = server.store.addUser("小美", "WOMAN", 21).uid
        server.store.coins[him] = 100L
        // he chose to show on TV on the on-TV page
        server.store.profiles[him]!!["showOnTV"] = "true"
        // The gift goes through the HTTP API directly with his access token. The form-encoded body
        // carries the receiver's uid, the product and its count.
        val give = URL(server.url() + ApiUrls.CHATROOM_GIVE_GIFT).openConnection() as HttpURLConnection
        give.requestMethod = "POST"
        give.doOutput = true
        give.setRequestProperty("Access-Token", server.store.login(him))
        give.outputStream.use { it.write("uids=$her&productId=rose&productCount=1".toByteArray()) }
        assertEquals(200, give.responseCode)

        val main = startAsUser()
        val flipper = main.findViewById<ViewFlipper2>(R.id.flipper)!!
        idleUntil { flipper.childCount > 0 }
        // The TV line names the giver, the receiver, the gift and its count.
        assertEquals("阿强 送给 小美 玫瑰x1", flipper.getChildAt(0).findViewById<TextView>(R.id.on_tv_message)!!.text.toString())
    }

    @Test
    fun theTvStartsAgainFromItsFirstMessageAfterTheLast() {
        val messages = listOf("神秘人 送给 小美 玫瑰x1", "神秘人 送给 小美 玫瑰x2").map {
            // Each message has a duration of 5, the seconds the flipper keeps it before moving on.
            JSONObject().put("user", "").put("content", it).put("duration", 5)
        }
        // only these two are on TV
        val earlier = synchronized(server.fate) { server.fate.tvMessages.toList().also { server.fate.tvMessages.clear(); server.fate.tvMessages.addAll(messages) } }
        try {
            val main = startAsUser()
            val flipper = main.findViewById<ViewFlipper2>(R.id.flipper)!!
            // The flipper is first made to show both messages and reach the second, so the step
            // below starts from the last one.
            idleUntil { flipper.childCount == 2 }
            idleUntil { flipper.displayedChild == 1 }
            // the last message's 5 s are up
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertEquals(0, flipper.displayedChild)
            assertEquals(messages[0].getString("content"), flipper.getChildAt(0).findViewById<TextView>(R.id.on_tv_message)!!.text.toString())
        } finally {
            synchronized(server.fate) { server.fate.tvMessages.removeAll(messages); server.fate.tvMessages.addAll(0, earlier) }
        }
    }
}
