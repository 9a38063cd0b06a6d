package com.obvovik.lanling.feature.chatroom.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.FragmentManager
import app.chat.diff.ChatMessageAdapter
import app.conversation.ConversationMessageFragment
import app.chat.message.common.MessageItem1010
import app.family.redpacket.dialog.RedPacketDialogFragment
import app.family.redpacket.dialog.RedPacketSendDialogFragment
import core.client.app.feature.chat.emoji.ChatEmojiFragment
import app.font.ApiUrls
import com.netease.nimlib.sdk.ImServer
import com.obvovik.lanling.R
import com.obvovik.lanling.app.AppHelper
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.start.AppTest
import com.opensource.svgaplayer.SVGAImageView
import com.uc.webview.export.internal.utility.a_2
import lanling.server.ChatPagesEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The chat room as a user reaches it: the fate tab's chat-room entry. */
class ChatRoomTest : AppTest() {

    /** The user starts the app and, once the IM login is done and the entry settings named the entry's room, taps the fate tab's chat-room entry. */
    private fun enterRoomAs(uid: String): ChatRoomActivity {
        val main = startAs(uid)
        val entry = { main.findViewById<View>(R.id.chatroom_enter) }
        idleUntil { ImServer.account == "lanling_$uid" && entry()?.visibility == View.VISIBLE && entry()?.tag != null }
        tap(entry()!!)
        val room = follow(main, ChatRoomActivity::class.java)
        idleUntil { room.title == "聊天广场" }
        return room
    }

    /** A second tap on the same button comes a second later (its listener takes one tap in 500 ms of the app's clock). */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun rows(room: ChatRoomActivity) =
        (room.findViewById<RecyclerView>(R.id.message_recyclerview)!!.adapter as ChatMessageAdapter).items.toList()

    /** J20: a text sent in the room shows there, and the next member who enters finds it in the room's messages. */
    @Test
    fun aTextSentInTheRoomReachesTheNextMemberWhoEnters() {
        val her = server.store.addUser("小兰", "WOMAN", 22).uid
        val him = server.store.addUser("阿强", "MAN", 25).uid
        val room = enterRoomAs(her)
        // an empty input sends nothing
        tap(room.findViewById(R.id.send)!!)
        later()
        room.findViewById<EditText>(R.id.edit_text)!!.setText("大家好")
        tap(room.findViewById(R.id.send)!!)
        idleUntil { rows(room).any { it.message.payload.text == "大家好" && it.status != 1 } }
        assertEquals(0, rows(room).first { it.message.payload.text == "大家好" }.status)

        // she leaves; he starts the app on the same phone and enters the room
        closeOpened()
        AppHelper.afterLogout(her)
        val his = enterRoomAs(him)
        idleUntil { rows(his).any { it.message.payload.text == "大家好" } }
        assertEquals(her, rows(his).first { it.message.payload.text == "大家好" }.message.senderUid)
    }

    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** She enters the room and says a text there; returns the room once it went out. */
    private fun sayInRoom(uid: String, text: String): ChatRoomActivity {
        val room = enterRoomAs(uid)
        room.findViewById<EditText>(R.id.edit_text)!!.setText(text)
        tap(room.findViewById(R.id.send)!!)
        idleUntil { rows(room).any { it.message.payload.text == text && it.status == 0 } }
        return room
    }

    /** J20: an emoji tapped in the room's emoji panel goes into the input, and the send button sends it to the room. */
    @Test
    fun anEmojiTappedInTheRoomIsSent() {
        val him = server.store.addUser("阿强", "MAN", 25).uid
        val room = enterRoomAs(him)
        tap(room.findViewById(R.id.emoji)!!)
        val grid = { room.supportFragmentManager.fragments.filterIsInstance<ChatEmojiFragment>().firstOrNull()?.view as RecyclerView? }
        idleUntil { (grid()?.adapter?.itemCount ?: 0) > 0 }
        val cell = laidOut(grid()!!).getChildAt(2).findViewById<TextView>(R.id.chat_emoji)!!
        tap(cell)
        val emoji = cell.text.toString()
        assertEquals(emoji, room.findViewById<EditText>(R.id.edit_text)!!.text.toString())
        tap(room.findViewById(R.id.send)!!)
        idleUntil { rows(room).any { it.message.payload.text == emoji && it.status == 0 } }
    }

    /** J20: the stickers found for the room's input show (GIF stickers are on until turned off); the one picked goes to the room as a picture. */
    @Test
    fun aStickerFoundInTheRoomIsSent() {
        server.stickers.stickers.add(JSONObject().put("desc", "晚安").put("url", "${server.url()}/s/night.gif").put("thumbUrl", "${server.url()}/s/night.png"))
        val room = enterRoomAs(server.store.addUser("阿强", "MAN", 25).uid)
        room.findViewById<EditText>(R.id.edit_text)!!.setText("晚安")
        val stickers = room.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view)!!
        idleUntil { stickers.visibility == View.VISIBLE && stickers.adapter!!.itemCount == 1 }
        tap(laidOut(stickers).getChildAt(0).findViewById(R.id.sticker)!!)
        idleUntil { rows(room).any { it.message.payload.type == 1007 && it.status == 0 } }
        assertEquals("${server.url()}/s/night.gif", rows(room).first { it.message.payload.type == 1007 }.message.payload.url)
        assertEquals("", room.findViewById<EditText>(R.id.edit_text)!!.text.toString())
    }

    private fun messagesTab(fm: FragmentManager): ConversationMessageFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? ConversationMessageFragment ?: messagesTab(it.childFragmentManager) }

    /** J16: the room has its row in the messages tab, with what was said there last; the row opens the room. */
    @Test
    fun theMessagesTabsChatRoomRowOpensTheRoom() {
        val her = server.store.addUser("小兰", "WOMAN", 22).uid
        val him = server.store.addUser("阿强", "MAN", 25).uid
        sayInRoom(her, "有人吗")
        closeOpened()
        AppHelper.afterLogout(her)
        val main = startAs(him)
        idleUntil { ImServer.account == "lanling_$him" }
        tap(main.findViewById(R.id.bottom_button_message)!!)
        val list = { messagesTab(main.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.recyclerview)?.let { laidOut(it) } }
        val row = { list()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<TextView>(R.id.name)?.text?.toString() == "聊天广场" } }
        // the row's texts take turns every 3 s, the first at once
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); row()?.findViewById<TextView>(R.id.desc)?.text?.toString() == "小兰：有人吗" }
        tap(row()!!)
        val room = follow(main, ChatRoomActivity::class.java)
        idleUntil { room.title == "聊天广场" }
        idleUntil { rows(room).any { it.message.payload.text == "有人吗" } }
    }

    /** J20: a VIP's welcome card as she enters the room shows her level's icon, an image of the object store. */
    @Test
    fun aVipsWelcomeCardShowsHerLevelsIcon() {
        val her = server.store.addUser("小兰", "WOMAN", 22).uid
        ChatPagesEndpoints.of(server).vipTypes[her] = "svip"
        val icon = enterRoomAs(her).findViewById<View>(R.id.vip_icon)!!
        idleUntil { a_2.a(icon, 10) != null }
        assertEquals("${server.url()}/vip/svip.png", a_2.a(icon, 10))
        assertTrue(server.store.objects.containsKey("vip/svip.png"))
    }

    /** F11: a red packet sent in the room takes its coins and comes into the room, for her and for another member who enters; he taps its row, opens it and gets his share. */
    @Test
    fun aRedPacketSentInTheRoomComesIntoTheRoom() {
        val her = server.store.addUser("小兰", "WOMAN", 22).uid
        val him = server.store.addUser("阿强", "MAN", 25).uid
        server.store.coins[her] = 500L
        val room = enterRoomAs(her)
        tap(room.findViewById(R.id.red_packet)!!)
        val dialog = { room.supportFragmentManager.findFragmentByTag(RedPacketSendDialogFragment.TAG) as RedPacketSendDialogFragment? }
        idleUntil { dialog()?.view?.findViewById<EditText>(R.id.coin_amount_edit_text)?.hint != null }
        val form = dialog()!!.requireView()
        form.findViewById<EditText>(R.id.coin_amount_edit_text)!!.setText("200")
        form.findViewById<EditText>(R.id.amount_edit_text)!!.setText("2")
        form.findViewById<EditText>(R.id.title_edit_text)!!.setText("广场红包")
        tap(form.findViewById(R.id.send_button)!!)
        idleUntil { dialog() == null && rows(room).any { it is MessageItem1010 && it.title == "广场红包" } }
        assertEquals(300L, server.store.coins[her])

        closeOpened()
        AppHelper.afterLogout(her)
        server.store.coins[him] = 0L
        val his = enterRoomAs(him)
        idleUntil { rows(his).any { it is MessageItem1010 && it.title == "广场红包" && it.message.senderUid == her } }
        // he taps the packet's row in his room and opens it: half of it is his
        val list = his.findViewById<RecyclerView>(R.id.message_recyclerview)!!
        val row = { laidOut(list).let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.red_packet_layout) != null } } }
        idleUntil { row() != null }
        tap(row()!!.findViewById(R.id.red_packet_layout)!!)
        val packet = { his.supportFragmentManager.findFragmentByTag(RedPacketDialogFragment.TAG) as RedPacketDialogFragment? }
        idleUntil { packet()?.view != null }
        assertEquals("广场红包", packet()!!.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
        tap(packet()!!.requireView().findViewById(R.id.open_button)!!)
        idleUntil { server.store.coins[him] == 100L }
    }

    private lateinit var her: String

    /** She (with 5000 coins) enters the room where two men and a woman are; the room's gift button opens the panel. */
    private fun panelInRoom(): Pair<ChatRoomActivity, ChatroomGiftBottomSheetDialog> {
        her = server.store.addUser("小兰", "WOMAN", 22).uid
        server.store.coins[her] = 5000L
        val others = listOf("阿强" to "MAN", "阿明" to "MAN", "小美" to "WOMAN").map { server.store.addUser(it.first, it.second, 25).uid }
        server.chatrooms.members["1"] = linkedSetOf(her, *others.toTypedArray())
        val room = enterRoomAs(her)
        // as over a phone's network, the gift list comes once the panel's pages are made (here it could come first)
        val pagesMade = CountDownLatch(1)
        val giftList = server.endpoints[ApiUrls.GIFT_LIST]!!
        server.on(ApiUrls.GIFT_LIST) { pagesMade.await(20, TimeUnit.SECONDS); giftList.handle(it) }
        tap(room.findViewById(R.id.gift)!!)
        val panel = { room.supportFragmentManager.findFragmentByTag(ChatroomGiftBottomSheetDialog.TAG) as ChatroomGiftBottomSheetDialog? }
        idleUntil { panel()?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
        pagesMade.countDown()
        return room to panel()!!
    }

    /** The panel's receiver row opens the chooser; its page (0 women, 1 men) once its members came. */
    private fun chooser(room: ChatRoomActivity, panel: ChatroomGiftBottomSheetDialog): Pair<ChatroomGiftReceiverChooseActivity, (Int) -> RecyclerView> {
        later()
        tap(panel.requireView().findViewById(R.id.gift_receiver_layout)!!)
        val chooser = follow(room, ChatroomGiftReceiverChooseActivity::class.java)
        val pager = chooser.findViewById<ViewPager>(R.id.view_pager)!!
        val page = { i: Int -> (pager.adapter!!.instantiateItem(pager, i) as Fragment).view as RecyclerView }
        idleUntil { page(0).childCount > 0 && page(1).childCount > 0 }
        return chooser to page
    }

    private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name)!!.text.toString() }

    /** J22: the chooser lists the room's other members by sex; the one ticked becomes the panel's receiver. */
    @Test
    fun theChooserPicksReceiversAmongTheRoomsMembers() {
        val (room, panel) = panelInRoom()
        val (chooser, page) = chooser(room, panel)
        assertEquals(listOf("小美"), names(page(0)))
        assertEquals(listOf("阿强", "阿明"), names(page(1)))
        tap(page(1).getChildAt(1))
        tap(chooser.findViewById(R.id.confirm_button)!!)
        idleUntil { panel.receivers.isNotEmpty() }
        assertEquals(listOf("阿明"), panel.receivers.map { it.name })
        assertTrue(chooser.isFinishing)
    }

    /** J21: a gift from the room's panel goes to each receiver chosen (all the men) and is paid once for each; with nobody chosen nothing is given. */
    @Test
    fun aGiftFromTheRoomsPanelIsPaidForEachReceiver() {
        val (room, panel) = panelInRoom()
        val grid = { panel.childFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.gift_recycler_view) }
        idleUntil { grid()?.adapter?.itemCount ?: 0 > 0 }
        grid()!!.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }.getChildAt(0).findViewById<View>(R.id.gift_layout)!!.performClick()
        // one of it, picked in the count popup (each piece comes into the room as a message)
        tap(panel.requireView().findViewById(R.id.tv_send_gift_num)!!)
        tap(laidOut(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.recycler_view)!!).getChildAt(0))
        val count = panel.requireView().findViewById<TextView>(R.id.tv_send_gift_num)!!.text.toString().toInt()
        // nobody chosen: the panel says so and gives nothing
        val (nobody, _) = chooser(room, panel)
        tap(nobody.findViewById(R.id.confirm_button)!!)
        idleUntil { panel.receivers.isEmpty() }
        tap(panel.requireView().findViewById(R.id.send_button)!!)
        idleUntil { ShadowToast.getTextOfLatestToast() == "未选择送礼对象" }

        // all the men
        val (chooser, _) = chooser(room, panel)
        tap(chooser.findViewById(R.id.select_all)!!)
        tap(chooser.findViewById(R.id.confirm_button)!!)
        idleUntil { panel.receivers.size == 2 }
        later()
        tap(panel.requireView().findViewById(R.id.send_button)!!)
        idleUntil { room.supportFragmentManager.findFragmentByTag(ChatroomGiftBottomSheetDialog.TAG) == null }
        assertEquals(5000L - 2 * count, server.store.coins[her])
        // the gift's messages to the two go into the room: the app's workers finish sending them
        val workers = core.task.TaskExecutor::class.java.getDeclaredField("pool").apply { isAccessible = true }.get(core.task.TaskExecutor) as java.util.concurrent.ThreadPoolExecutor
        idleUntil { workers.activeCount == 0 }
    }

    /** A gift whose animation cannot be had holds up no later gift in the room: the next one given plays. */
    @Test
    fun theNextGiftPlaysAfterOneWhoseAnimationFailed() {
        server.store.objects.remove("gift/rose.svga")
        val (room, _) = panelInRoom()
        val panel = { room.supportFragmentManager.findFragmentByTag(ChatroomGiftBottomSheetDialog.TAG) as ChatroomGiftBottomSheetDialog? }
        // the room's gift animation view tells the room's callback of each animation that ended
        val view = room.findViewById<SVGAImageView>(R.id.svga_animation_view)!!
        val roomCallback = view.callback
        var ended = 0
        view.callback = object : d.x.a.b by roomCallback { override fun a() = roomCallback.a().also { ended++ } }
        // a rose (the panel's first gift), then a heart, each to the first man
        for ((index, coins) in listOf(0 to 4999L, 1 to 4989L)) {
            if (index > 0) {
                // as in panelInRoom, the gift list comes once the panel's pages are made
                val pagesMade = CountDownLatch(1)
                val giftList = server.endpoints[ApiUrls.GIFT_LIST]!!
                server.on(ApiUrls.GIFT_LIST) { pagesMade.await(20, TimeUnit.SECONDS); giftList.handle(it) }
                tap(room.findViewById(R.id.gift)!!)
                idleUntil { panel()?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
                pagesMade.countDown()
            }
            val grid = { panel()?.childFragmentManager?.fragments?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.gift_recycler_view) }
            idleUntil { grid()?.adapter?.itemCount ?: 0 > index }
            laidOut(grid()!!).getChildAt(index).findViewById<View>(R.id.gift_layout)!!.performClick()
            val (chooser, page) = chooser(room, panel()!!)
            tap(page(1).getChildAt(0))
            tap(chooser.findViewById(R.id.confirm_button)!!)
            idleUntil { panel()!!.receivers.isNotEmpty() }
            later()
            tap(panel()!!.requireView().findViewById(R.id.send_button)!!)
            idleUntil { panel() == null && server.store.coins[her] == coins }
        }
        idleUntil { ended == 1 }
    }
}
