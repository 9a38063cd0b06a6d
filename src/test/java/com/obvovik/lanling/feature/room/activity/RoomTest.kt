package com.obvovik.lanling.feature.room.activity

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.Fragment
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.family.activity.FamilyProfileActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.voicecall.Phone
import com.obvovik.lanling.start.AppTest
import com.netease.nimlib.sdk.ImServer
import com.obvovik.lanling.app.AppHelper
import androidx.fragment.app.FragmentManager
import app.conversation.ConversationMessageFragment
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import app.font.ApiUrls
import app.redpacket.RedPacketCheckDialog
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import lanling.server.RoomEndpoints
import com.obvovik.base.app.App
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage
import org.json.JSONObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** R1-R4 from the app's start: the room tab's card enters the room, a seat is taken, a room is created, the room is shared. */
// a phone's height: on Robolectric's default screen (470dp) the room's seats, daily mission and bars
// leave its chat no room to draw its rows
@Config(qualifiers = "h780dp")
class RoomTest : AppTest() {

    private lateinit var main: MainActivity

    private fun user(name: String) = server.store.addUser(name, "WOMAN", 22).uid

    /** The user has let the app record (the room only checks it) and taps the room tab. */
    private fun roomTab(uid: String): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        main = startAs(uid)
        tap(main.findViewById(R.id.bottom_button_family)!!)
        return main
    }

    /** A room (and others) that its owner made earlier; the tab's first page (all public rooms) shows its card, which is tapped. */
    private fun enterRoom(me: String, roomId: String, owner: String = user("阿星"), vararg others: String): RoomActivity {
        // the list shows this room's card among the first (the rooms of earlier tests are gone)
        server.rooms.rooms.clear()
        for (id in listOf(roomId, *others)) server.rooms.rooms[id] = JSONObject().put("roomId", id).put("owner", owner).put("name", "阿星的屋$id")
            .put("tag", "ROOM_TAG_TALK").put("roomGame", "COMMON_GAME").put("micMode", "MIC_MODE_FREEDOM")
        roomTab(me)
        return tapCard(roomId)
    }

    /** Taps the room's card: the room opens, or the room screen running (into: a single instance) takes its intent. */
    private fun tapCard(roomId: String, into: ActivityController<out Activity>? = null): RoomActivity {
        var card: View? = null
        idleUntil {
            val rooms = main.supportFragmentManager.fragments.filterIsInstance<RoomListFragment>().singleOrNull()
            val list = rooms?.fragments?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerview)
            card = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.room_name)?.text.toString() == "阿星的屋$roomId" }
            card != null
        }
        tap(card!!.findViewById(R.id.item_root)!!)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        if (into == null) follow(main, RoomActivity::class.java) else {
            val next = shadowOf(main).nextStartedActivity
            assertEquals(RoomActivity::class.java.name, next.component?.className)
            // as on a phone, the screen's recreate keeps the intent that onNewIntent set
            ReflectionHelpers.setField(into, "intent", next)
            into.restart().newIntent(next).resume()
        }
        val screen = into ?: opened.last()
        idleUntil { screen.get().findViewById<TextView>(R.id.room_name)!!.text.toString() == "阿星的屋$roomId" }
        return screen.get() as RoomActivity
    }

    private fun seats(room: RoomActivity): RecyclerView {
        var seats: RecyclerView? = null
        idleUntil { seats = room.findViewById(R.id.seat_recyclerview); (seats?.childCount ?: 0) > 0 }
        return seats!!
    }

    @Test
    fun aRoomCardEntersTheRoomWhereAnEmptySeatIsTakenAndTheUserSpeaksThenLeaves() {
        val me = user("小兰")
        val room = enterRoom(me, "30001")
        assertEquals(setOf(me), server.rooms.members["30001"])

        val seats = seats(room)
        tap(seats.getChildAt(2))
        idleUntil { server.rooms.seats["30001"]?.get(2) == me }
        idleUntil { seats.getChildAt(2).findViewById<TextView>(R.id.seat_name)!!.text.toString() == "小兰" }
        assertNull(server.rooms.seats["30001"]!![0])
        // another account's app enters the room and takes seat 5: her seat list shows him on it
        val other = user("阿强")
        for (path in listOf("${ApiUrls.ROOM_INFO}?roomId=30001", "${ApiUrls.SET_SEAT}?roomId=30001&seatNum=5")) {
            val ask = URL(server.url() + path).openConnection() as HttpURLConnection
            ask.setRequestProperty("Access-Token", server.store.login(other))
            assertEquals(200, ask.responseCode)
        }
        idleUntil { seats.getChildAt(5).findViewById<TextView>(R.id.seat_name)!!.text.toString() == "阿强" }

        // what the user says in the room shows in its chat
        val input = room.findViewById<EditText>(R.id.edit_textview)!!
        val chat = room.findViewById<RecyclerView>(R.id.message_recyclerview)!!
        val shown = chat.adapter!!.itemCount
        input.setText("  ")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        input.setText("大家好")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        idleUntil { (0 until chat.childCount).any { (chat.getChildAt(it) as? TextView)?.text?.endsWith("大家好") == true } }
        // blank text is not sent
        assertEquals(shown + 1, chat.adapter!!.itemCount)
        assertEquals("", input.text.toString())

        // the close button's menu (a guest's: exit, minimise): exit leaves the room and its seat
        tap(room.findViewById(R.id.close)!!)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        idleUntil { server.rooms.members["30001"]?.contains(me) == false }
        assertNull(server.rooms.seats["30001"]!![2])
        // having left its channels, the room's screen closes
        assertTrue(room.isFinishing)
    }

    /** With a room minimised, another room's card enters that room: the room's screen leaves the first and opens the second. */
    @Test
    fun aSecondRoomsCardTappedWhileARoomIsMinimisedOpensTheSecondRoom() {
        val me = user("小兰")
        val first = enterRoom(me, "30012", user("阿星"), "30013")
        val screen = opened.last()
        // minimised: the main page comes forward over the room
        first.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(first).nextStartedActivity?.component?.className)
        screen.pause().stop()
        opened.first { it.get() === main }.pause().resume()
        val second = tapCard("30013", screen)
        idleUntil { server.rooms.members["30013"]?.contains(me) == true }
        // the screen was made again for the second room, not closed with the first
        assertFalse(first.isFinishing || second.isFinishing)
        assertEquals(false, server.rooms.members["30012"]?.contains(me))
    }

    /** Back (as slide-back and minimise) leaves the room open behind and brings forward the page it was opened over. */
    @Test
    fun backFromTheRoomShowsThePageItCameFromAndKeepsTheRoom() {
        val room = enterRoom(user("小兰"), "30006")
        room.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(room).nextStartedActivity?.component?.className)
        assertEquals(main, App.getInstance().mainTaskTopActivity)
        assertFalse(room.isFinishing)
    }

    /** Two accounts in one room: a text one says shows in the other's room chat, and the other way. */
    @Test
    fun aTextSaidInTheRoomReachesTheOtherMember() {
        val (me, other) = user("小兰") to user("阿强")
        val room = enterRoom(me, "30007")
        // the other member's phone, in the room's channel
        val phone = Phone(other)
        val heard = ArrayList<JSONObject>()
        val channel = phone.rtm.createChannel("room_30007", object : RtmChannelListener {
            override fun onMessageReceived(message: RtmMessage, fromMember: RtmChannelMember) { heard.add(JSONObject(message.text)) }
            override fun onMemberCountUpdated(memberCount: Int) {}
        })
        channel.join(null)
        val chat = room.findViewById<RecyclerView>(R.id.message_recyclerview)!!
        idleUntil { room.findViewById<TextView>(R.id.onlinePeople)!!.text.toString() == "在线2人" }
        val said = JSONObject().put("type", "text").put("senderUid", other).put("text", "晚上好").put("extra", JSONObject())
        channel.sendMessage(phone.rtm.createMessage(said.toString()), null)
        idleUntil { (0 until chat.childCount).any { (chat.getChildAt(it) as? TextView)?.text?.endsWith("晚上好") == true } }

        val input = room.findViewById<EditText>(R.id.edit_textview)!!
        input.setText("大家好")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        idleUntil { heard.any { it.optString("text") == "大家好" && it.optString("senderUid") == me } }
    }

    /** R3: a red packet sent with the room's red-packet button takes its coins and comes into the room's chat. */
    @Test
    fun aRedPacketSentInTheRoomComesIntoItsChat() {
        val me = user("小兰")
        server.store.coins[me] = 100
        val room = enterRoom(me, "30005")
        val chat = room.findViewById<RecyclerView>(R.id.message_recyclerview)!!
        val shown = chat.adapter!!.itemCount
        tap(room.findViewById(R.id.iv_send_red)!!)
        val form = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val fields = ArrayList<EditText>()
        fun find(view: View) { if (view is EditText) fields.add(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { find(g.getChildAt(it)) } } }
        find(form.window!!.decorView)
        listOf("60", "3", "大吉").forEachIndexed { i, text -> fields[i].setText(text) }
        form.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // its row (view type 600) comes among the room's other messages
        idleUntil { (shown until chat.adapter!!.itemCount).any { chat.adapter!!.getItemViewType(it) == 600 } }
        assertEquals(40L, server.store.coins[me])
    }

    /**
     * R3: a red packet another member sends in the room is grabbed by the user: a share of it comes
     * into his coins; one that others emptied first tells him why he got nothing.
     */
    @Test
    fun aRedPacketAnotherMemberSendsIsGrabbed() {
        val (me, other) = user("小兰") to user("阿强")
        server.store.coins[me] = 0L
        server.store.coins[other] = 100L
        val room = enterRoom(me, "30008")
        idleUntil { room.findViewById<TextView>(R.id.onlinePeople)!!.text.toString() == "在线1人" }
        // the other member's phone sends a packet of 60 coins in 3 parts to the room
        postAs(other, ApiUrls.SEND_RED_PACKET_URL, "otherId=30008&amount=60&num=3&title=%E5%A4%A7%E5%90%89")
        idleUntil { server.store.coins[me] == 20L }
        idleUntil { room.supportFragmentManager.findFragmentByTag(RedPacketCheckDialog.TAG) != null }

        // a packet of one part that a third member grabs before the user's phone can
        val id = postAs(other, ApiUrls.SEND_RED_PACKET_URL, "otherId=30008&amount=10&num=1&title=%E5%A4%A7%E5%90%89").getJSONObject("data").getString("redPacketId")
        postAs(user("阿美"), ApiUrls.OPEN_RED_PACKET_URL, "redPacketId=$id")
        idleUntil { room.supportFragmentManager.findFragmentByTag(RedPacketCheckDialog.TAG + id) != null }
        val reason = (room.supportFragmentManager.findFragmentByTag(RedPacketCheckDialog.TAG + id) as RedPacketCheckDialog).dialog!!
        assertEquals("手慢了，红包派完了", reason.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(20L, server.store.coins[me])
    }

    /** The daily mission: a room shows the stay it asks and counts it down; once it has run out its coins are claimed. */
    @Test
    fun theDailyMissionCountsDownInTheRoomAndItsCoinsAreClaimed() {
        val me = user("小兰")
        server.store.coins[me] = 0L
        server.rooms.missionSeconds = 2
        val room = enterRoom(me, "30009")
        val mission = room.findViewById<View>(R.id.mission_layout)!!
        idleUntil { mission.visibility == View.VISIBLE }
        assertEquals(0L, server.store.coins[me])
        Thread.sleep(2100)
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); server.store.coins[me] == RoomEndpoints.MISSION_COINS.toLong() }
        assertEquals(View.GONE, mission.visibility)
        server.rooms.missionSeconds = 300
    }

    /** R1: a room's card tells how many are in the room and shows a red packet that still has parts. */
    @Test
    fun aRoomCardCountsItsMembersAndShowsAnOpenRedPacket() {
        val (me, other) = user("小兰") to user("阿强")
        server.store.coins[other] = 100L
        val first = enterRoom(other, "30011")
        tap(first.findViewById(R.id.iv_send_red)!!)
        val form = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val fields = ArrayList<EditText>()
        fun find(view: View) { if (view is EditText) fields.add(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { find(g.getChildAt(it)) } } }
        find(form.window!!.decorView)
        listOf("60", "3", "大吉").forEachIndexed { i, text -> fields[i].setText(text) }
        form.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { server.store.coins[other] == 40L }
        // he stays in the room (minimised); she opens the room tab
        first.onBackPressed()
        roomTab(me)
        var card: View? = null
        idleUntil {
            val rooms = main.supportFragmentManager.fragments.filterIsInstance<RoomListFragment>().singleOrNull()
            val list = rooms?.fragments?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerview)
            card = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.room_name)?.text.toString() == "阿星的屋30011" }
            card != null
        }
        assertEquals("1人", card!!.findViewById<TextView>(R.id.room_desc)!!.text.toString())
        assertEquals(View.VISIBLE, card!!.findViewById<View>(R.id.chat_room_lottie_torvi_lin)!!.visibility)
    }

    /** On a seat the user's mic is on (AudioStateManager.isMicActive): the room's family page does not open the family's chat. */
    @Test
    fun aSeatedUserIsKeptFromTheFamilyChat() {
        val (me, owner) = user("小兰") to user("阿星")
        server.family.create(owner, "星光家族").members[me] = "member"
        val room = enterRoom(me, "30004", owner)
        val seats = seats(room)
        tap(seats.getChildAt(2))
        idleUntil { seats.getChildAt(2).findViewById<TextView>(R.id.seat_name)!!.text.toString() == "小兰" }
        val family = room.findViewById<View>(R.id.family_button)!!
        idleUntil { family.isShown }
        tap(family)
        val profile = follow(room, FamilyProfileActivity::class.java)
        val chat = profile.findViewById<View>(R.id.member_go_chat)!!
        idleUntil { chat.isShown }
        tap(chat)
        idleUntil { ShadowToast.getTextOfLatestToast() == "你正在直播中，无法操作" }
        assertNull(shadowOf(profile).peekNextStartedActivity())
    }

    @Test
    fun aVerifiedUserCreatesARoomAndEntersIt() {
        val me = user("小兰")
        server.store.profiles[me]!!["verifyResult"] = "success"
        val main = roomTab(me)
        idleUntil { main.findViewById<View>(R.id.create_room)?.isShown == true }
        tap(main.findViewById(R.id.create_room)!!)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val edit = follow(main, RoomProfileEditActivity::class.java)
        val tags = edit.findViewById<RecyclerView>(R.id.recycler_view_tags)!!
        idleUntil { tags.childCount == 3 }
        edit.findViewById<EditText>(R.id.edit_name_text)!!.setText("小兰的屋")
        edit.findViewById<EditText>(R.id.edit_announcement_text)!!.setText("欢迎来聊天")
        tap(tags.getChildAt(1))
        tap(edit.findViewById(R.id.submit_button)!!)
        idleUntil { shadowOf(edit).peekNextStartedActivity() != null }

        val room = follow(edit, RoomActivity::class.java)
        idleUntil { room.findViewById<TextView>(R.id.room_name)!!.text.toString() == "小兰的屋" }
        val saved = server.rooms.rooms[room.intent.getStringExtra("key_room_id")]!!
        assertEquals(me, saved.getString("owner"))
        assertEquals("ROOM_TAG_FRIEND", saved.getString("tag"))
    }

    @Test
    fun theRoomIsSharedWithAFriend() {
        val me = user("小兰")
        val friend = user("阿强")
        server.store.follow(me, friend)
        server.store.follow(friend, me)
        val room = enterRoom(me, "30002")
        tap(room.findViewById(R.id.share)!!)
        val share = follow(room, RoomShareReceiverChooseActivity::class.java)
        assertEquals("30002", share.intent.getStringExtra("room_id"))
        val pager = share.findViewById<ViewPager>(R.id.view_pager)!!
        var list: RecyclerView? = null
        idleUntil {
            list = (pager.adapter!!.instantiateItem(pager, 1) as Fragment).view as RecyclerView?
            (list?.childCount ?: 0) > 0
        }
        assertEquals("阿强", list!!.getChildAt(0).findViewById<TextView>(R.id.name)!!.text.toString())
        tap(list!!.getChildAt(0))
        tap(share.findViewById(R.id.confirm_button)!!)
        idleUntil { share.isFinishing }
        assertEquals(setOf(friend), server.rooms.shares["30002"])

        // the friend starts the app: in the chat with her the share's row shows the room, and its tap enters it
        closeOpened()
        AppHelper.afterLogout(me)
        val home = startAs(friend)
        idleUntil { ImServer.account == "lanling_$friend" }
        tap(home.findViewById(R.id.bottom_button_message)!!)
        fun tab(fm: FragmentManager): ConversationMessageFragment? =
            fm.fragments.firstNotNullOfOrNull { it as? ConversationMessageFragment ?: tab(it.childFragmentManager) }
        val sharer = {
            tab(home.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.recyclerview)?.let { l ->
                l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                l.layout(0, 0, 1080, 1920)
                (0 until l.adapter!!.itemCount).mapNotNull { l.findViewHolderForAdapterPosition(it) }
                    .firstOrNull { it.itemView.findViewById<TextView>(R.id.name)?.text?.toString() == "小兰" }
            }
        }
        // the messages that waited for the friend come with the login; the client files them every 6 s
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); sharer() != null }
        tap(sharer()!!.itemView)
        val chat = follow(home, ChatActivity::class.java)
        val rows = chat.findViewById<RecyclerView>(R.id.message_recyclerview)!!
        var row: View? = null
        idleUntil {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            row = (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.room_title)?.text?.toString() == "阿星的屋30002" }
            row != null
        }
        tap(row!!)
        idleUntil { shadowOf(chat).peekNextStartedActivity() != null }
        val room2 = follow(chat, RoomActivity::class.java)
        idleUntil { server.rooms.members["30002"]?.contains(friend) == true }
        assertEquals("30002", room2.intent.getStringExtra("key_room_id"))
    }

    /** R3 gifts: the gift sheet's receiver row lists the users on the room's seats; the gift goes to the one ticked and is paid once. */
    @Test
    fun aGiftGoesToTheSeatedUserChosen() {
        val me = user("小兰")
        server.store.coins[me] = 5000L
        val (a, b) = user("阿强") to user("阿明")
        server.rooms.seats["30003"] = arrayOfNulls<String>(8).apply { set(1, a); set(4, b) }
        val room = enterRoom(me, "30003")
        val panel = { room.supportFragmentManager.findFragmentByTag(ChatroomGiftBottomSheetDialog.TAG) as ChatroomGiftBottomSheetDialog? }
        pickFirstGift({ tap(room.findViewById(R.id.gift_button)!!) }, panel)
        val count = panel()!!.requireView().findViewById<TextView>(R.id.tv_send_gift_num)!!.text.toString().toInt()

        tap(panel()!!.requireView().findViewById(R.id.gift_receiver_layout)!!)
        val chooser = follow(room, RoomGiftReceiveMemberListActivity::class.java)
        val list = chooser.findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { list.childCount == 2 }
        assertEquals(listOf("阿强", "阿明"), (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.name)!!.text.toString() })
        tap(list.getChildAt(1))
        tap(chooser.findViewById(R.id.confirm_button)!!)
        idleUntil { panel()!!.receivers.isNotEmpty() }
        assertEquals(listOf(b), panel()!!.receivers.map { it.uid })

        tap(panel()!!.requireView().findViewById(R.id.send_button)!!)
        idleUntil { panel() == null }
        assertEquals(5000L - count, server.store.coins[me])
        // the giver now heads the room's top givers: entered again, the room shows one of three
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val again = tapCard("30003")
        idleUntil { again.findViewById<View>(R.id.iv_one_rank_frame)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, again.findViewById<View>(R.id.iv_two_rank_frame)!!.visibility)
    }
}
