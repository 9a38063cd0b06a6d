package com.obvovik.lanling.feature.chat.activity

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.ImServer
import com.obvovik.lanling.feature.gift.ChatGiftBottomSheetDialog
import com.obvovik.lanling.feature.giftpanel.GiftPanelActivity
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.start.AppTest
import com.tangyu.yutian.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.font.ApiUrls
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ChatGiftTest : AppTest() {

    /** Her page, opened as a list row of the fate tab opens it; its chat button opens her chat. */
    private fun chatFromHerPage(main: MainActivity, her: String): ChatActivity {
        val user = User.fromJson(JsonData.create("{\"id\":\"$her\",\"name\":\"小兰\"}"))
        Router.getInstance().openUserPage(main, user, source = "home_list_location")
        val page = follow(main, UserActivity::class.java)
        tap(page.findViewById(R.id.av_call)!!)
        return follow(page, ChatActivity::class.java)
    }

    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private lateinit var me: String

    /** He gives her the first gift of the panel that the screen [open] reaches (her chat's gift button at first) opens. */
    private fun giveFromChat(coins: Long, charged: Boolean = false, beforeSend: (ChatGiftBottomSheetDialog) -> Unit = {}, open: (MainActivity, String) -> FragmentActivity = { main, her ->
        chatFromHerPage(main, her).also { tap(it.findViewById(R.id.gift)!!) } }): Pair<FragmentActivity, Int> {
        val her = server.store.addUser("小兰", "WOMAN", 22).uid
        me = server.store.addUser("阿明", "MAN", 25).uid
        if (charged) server.coins.orders["paid-$me"] = org.json.JSONObject().put("uid", me).put("productId", "coin_60").put("paid", true)
        server.store.coins[me] = coins
        val main = startAs(me)
        idleUntil { ImServer.account == "lanling_$me" }
        lateinit var chat: FragmentActivity
        val panel = { chat.supportFragmentManager.findFragmentByTag(ChatGiftBottomSheetDialog.TAG) as ChatGiftBottomSheetDialog? }
        val grid = { panel()?.view?.findViewById<RecyclerView>(R.id.gift_recycler_view) }
        // as over a phone's network, the list comes once the panel's pages are made (here it could come first)
        val pagesMade = CountDownLatch(1)
        val giftList = server.endpoints[ApiUrls.GIFT_LIST]!!
        server.on(ApiUrls.GIFT_LIST) { pagesMade.await(20, TimeUnit.SECONDS); giftList.handle(it) }
        chat = open(main, her)
        idleUntil { panel()?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
        pagesMade.countDown()
        idleUntil { grid()?.adapter?.itemCount ?: 0 > 0 }
        laidOut(grid()!!).getChildAt(0).findViewById<View>(R.id.gift_layout)!!.performClick()
        val count = panel()!!.requireView().findViewById<TextView>(R.id.tv_send_gift_num)!!.text.toString().toInt()
        beforeSend(panel()!!)
        panel()!!.requireView().findViewById<View>(R.id.send_button)!!.performClick()
        return chat to count
    }

    /** J5: the gift goes out from the chat: its price leaves the giver's coins and the panel closes. */
    @Test
    fun aGiftFromTheChatIsPaidForAndThePanelCloses() {
        val (chat, count) = giveFromChat(5000)
        idleUntil { chat.supportFragmentManager.findFragmentByTag(ChatGiftBottomSheetDialog.TAG) == null }
        assertEquals(5000L - count, server.store.coins[me])
    }

    /** The count the panel shows, and that is paid, is the one its count popup marks chosen. */
    @Test
    fun theCountPaidIsTheOneTheCountPopupMarks() {
        var marked = 0
        val (chat, count) = giveFromChat(5000, beforeSend = { panel ->
            tap(panel.requireView().findViewById(R.id.tv_send_gift_num)!!)
            val counts = laidOut(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.recycler_view)!!)
            marked = (0 until counts.childCount).map { counts.getChildAt(it) }.single { it.isSelected }.findViewById<TextView>(R.id.gift_num)!!.text.toString().toInt()
        })
        idleUntil { chat.supportFragmentManager.findFragmentByTag(ChatGiftBottomSheetDialog.TAG) == null }
        assertEquals(marked, count)
        assertEquals(5000L - count, server.store.coins[me])
    }

    /** The gift wall's button on her page opens the gift page, whose panel gives her the gift; the page closes with the panel. */
    @Test
    fun aGiftFromHerPagesGiftWallIsPaidFor() {
        val (page, count) = giveFromChat(5000) { main, her ->
            Router.getInstance().openUserPage(main, User.fromJson(JsonData.create("{\"id\":\"$her\"}")), source = "home_list_location")
            val user = follow(main, UserActivity::class.java)
            idleUntil { user.findViewById<View>(R.id.enterGiftPanel)!!.hasOnClickListeners() }
            tap(user.findViewById(R.id.enterGiftPanel)!!)
            follow(user, GiftPanelActivity::class.java)
        }
        idleUntil { page.isFinishing }
        assertEquals(5000L - count, server.store.coins[me])
    }

    /** J34 (and J14 from the chat): a gift beyond the coins of one who never charged is refused with 120008: the first-charge offer opens. */
    @Test
    fun aGiftWithoutCoinsOffersTheFirstCharge() {
        val (chat, _) = giveFromChat(0)
        idleUntil { chat.supportFragmentManager.findFragmentByTag("CoinRechargeWithFirstChargeDialogFragment") != null }
        assertEquals(0L, server.store.coins[me])
    }

    /** J33: one who has charged (a paid order; only a test may mark one paid) is refused with 110008: the quick recharge opens. */
    @Test
    fun aGiftWithoutCoinsAfterAChargeOpensTheQuickRecharge() {
        val (chat, _) = giveFromChat(0, charged = true)
        idleUntil { chat.supportFragmentManager.findFragmentByTag("CoinRechargeDialogFragment") != null }
    }

    /** J6: two gifts she gives him come into his open chat with her as gift messages; they play there one after the other, and the server keeps them played. */
    @Test
    fun aGiftSheGivesPlaysInHisChat() {
        val her = server.store.addUser("小兰", "WOMAN", 22).uid
        val him = server.store.addUser("阿明", "MAN", 25).uid
        server.store.coins[her] = 10
        val main = startAs(him)
        idleUntil { ImServer.account == "lanling_$him" }
        chatFromHerPage(main, her)
        // she gives him two roses from her phone: the second plays once the first one's animation ended
        val give = URL(server.url() + ApiUrls.GIVE_GIFT_AND_SEND_MESSAGE + "?toUid=$him&productId=rose&productCount=2&from=chat").openConnection() as HttpURLConnection
        give.setRequestProperty("Access-Token", server.store.login(her))
        assertEquals(200, give.responseCode)
        // the client files what came under its chat every 6 s
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); server.gifts.notPlayed.values.none { it.getString("toUid") == him } }
    }
}
