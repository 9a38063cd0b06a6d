package com.obvovik.lanling.feature.family

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.family.redpacket.dialog.RedPacketSendDialogFragment
import app.family.redpacket.dialog.RedPacketDialogFragment
import com.netease.nimlib.sdk.ImServer
import com.obvovik.lanling.R
import com.obvovik.lanling.app.AppHelper
import com.obvovik.lanling.feature.chat.adapter.ChatMessageAdapter
import com.obvovik.lanling.feature.family.activity.FamilyActivity
import lanling.server.FamilyEndpoints
import app.family.board.FamilyBoardDialogFragment
import com.obvovik.lanling.feature.family.activity.FamilyMemberListActivity
import lanling.server.Store
import org.junit.Assert.assertEquals
import org.json.JSONObject
import com.obvovik.lanling.feature.family.activity.FamilyVoiceRoomHangupListActivity
import java.util.concurrent.TimeUnit
import org.junit.Test
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import app.font.ApiUrls
import com.obvovik.lanling.feature.family.activity.FamilyGiftReceiverChooseActivity
import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import android.os.Looper
import java.time.Duration
import java.time.LocalDate
import com.obvovik.lanling.feature.family.chest.ChestLotteryCoinBottomDialog
import android.widget.RadioButton
import app.family.redpacket.dialog.RedPacketOpenDialogFragment
import app.family.speaker.SpeakerSendDialog
import com.obvovik.lanling.feature.room.activity.RoomProfileEditActivity
import com.obvovik.lanling.feature.room.activity.RoomActivity
import android.Manifest
import android.content.Intent
import com.obvovik.lanling.feature.web.activity.Web2Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.view.MotionEvent
import app.im.conversation.ConversationManager
import app.ui.audio.AudioRecordFragment
import com.obvovik.lanling.feature.chat.activity.ChatTest
import core.client.app.feature.chat.emoji.ChatEmojiFragment
import org.robolectric.annotation.Config
import androidx.fragment.app.FragmentActivity

class FamilyChatTest : FamilyTest() {

    /** A member opens the hall and taps the card of the own family: its group chat opens. */
    private fun openChatAs(uid: String): FamilyActivity {
        val hall = openHallAsUser(uid)
        idleUntil { ImServer.account == "lanling_$uid" && hall.findViewById<View>(R.id.my_family_layout)!!.visibility == View.VISIBLE }
        tap(hall.findViewById(R.id.my_family_view)!!)
        return follow(hall, FamilyActivity::class.java)
    }

    /** Her family (蓝翎之家), with him as a member: the owner's and the member's uids, and the family. */
    private fun herFamilyWithHim(): Triple<String, String, FamilyEndpoints.Family> {
        val owner = server.store.addUser("族长", "WOMAN", 30).uid
        val member = server.store.addUser("阿明", "MAN", 25).uid
        val family = server.family.create(owner, "蓝翎之家")
        family.members[member] = "member"
        return Triple(owner, member, family)
    }

    /** The red packet button of the chat, its form filled in and sent; waits for the server to keep it. */
    private fun sendRedPacket(chat: FamilyActivity, coins: String, parts: String, wish: String) {
        val button = chat.findViewById<View>(R.id.red_packet)!!
        idleUntil { button.isShown }
        tap(button)
        val dialog = { chat.supportFragmentManager.findFragmentByTag(RedPacketSendDialogFragment.TAG) as RedPacketSendDialogFragment? }
        idleUntil { dialog()?.view?.findViewById<EditText>(R.id.coin_amount_edit_text)?.hint != null }
        val form = dialog()!!.requireView()
        form.findViewById<EditText>(R.id.coin_amount_edit_text)!!.setText(coins)
        form.findViewById<EditText>(R.id.amount_edit_text)!!.setText(parts)
        form.findViewById<EditText>(R.id.title_edit_text)!!.setText(wish)
        // the class's server keeps the packets of its earlier tests
        val sent = server.gifts.redPackets.size
        tap(form.findViewById(R.id.send_button)!!)
        idleUntil { server.gifts.redPackets.size > sent }
    }

    private fun rows(chat: FamilyActivity) =
        (chat.findViewById<RecyclerView>(R.id.message_recyclerview)!!.adapter as ChatMessageAdapter).items.toList()

    /** F9: a member opens the family chat from the hall's card of his family; a text he sends there goes out (to the family's IM team), and the owner finds it in the family chat at her next login. */
    @Test
    fun aMemberSendsATextInTheFamilyChat() {
        val (owner, member) = herFamilyWithHim()
        val chat = openChatAs(member)
        idleUntil { chat.findViewById<TextView>(R.id.toolbar_title)!!.text.toString() == "蓝翎之家" }

        chat.findViewById<EditText>(R.id.edit_text)!!.setText("大家好")
        tap(chat.findViewById(R.id.send)!!)
        idleUntil { rows(chat).any { it.message.payload.text == "大家好" && it.status != 1 } }
        assertEquals(0, rows(chat).first { it.message.payload.text == "大家好" }.status)

        // he logs out as the app does it; the owner logs in on the same phone and opens the family chat
        closeOpened()
        AppHelper.afterLogout(member)
        val hers = openChatAs(owner)
        // the team's text waited for her login; the client files it under the family's chat every 6 s
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); rows(hers).any { it.message.payload.text == "大家好" } }
        assertEquals(member, rows(hers).first { it.message.payload.text == "大家好" }.message.senderUid)
    }

    /** F11: a member sends a red packet from the family chat; the family's packet carries her wish and her coins. */
    @Test
    fun aRedPacketSentFromTheFamilyChatCarriesItsWish() {
        val (_, member, family) = herFamilyWithHim()
        server.store.coins[member] = 300L
        sendRedPacket(openChatAs(member), "200", "4", "家族兴旺")
        val packet = server.gifts.redPackets.values.single { it.getString("uid") == member }
        assertEquals(family.id, packet.getString("otherId"))
        assertEquals("家族兴旺", packet.getString("title"))
        assertEquals(4, packet.getInt("num"))
        assertEquals(100L, server.store.coins[member])
    }

    /** F10: the gifts members gave each other today rank the family's contribution board, which the chat's top-1 strip opens; its rule panel shows the rules. */
    @Test
    fun theTop1StripOpensTheContributionBoard() {
        val (owner, member) = herFamilyWithHim()
        server.store.giftsGiven.add(Store.GiftGiven(member, owner, 520, System.currentTimeMillis()))
        val chat = openChatAs(member)
        val strip = chat.findViewById<View>(R.id.family_top1_layout)!!
        idleUntil { strip.isShown }
        tap(strip)
        val board = { chat.supportFragmentManager.findFragmentByTag("FamilyBoardBottomDialog") as FamilyBoardDialogFragment? }
        idleUntil { board()?.view != null }
        // the girls' board, its daily page: the owner has the gold place with the coins she got
        val daily = board()!!.childFragmentManager.fragments[0].childFragmentManager.fragments[0].requireView()
        idleUntil { daily.findViewById<View>(R.id.gold_desc)!!.isShown }
        assertEquals("520", daily.findViewById<TextView>(R.id.gold_desc)!!.text.toString())
        assertEquals("族长", daily.findViewById<TextView>(R.id.gold_user_name)!!.text.toString())

        val rules = board()!!.requireView()
        tap(rules.findViewById(R.id.rule_button)!!)
        idleUntil { rules.findViewById<TextView>(R.id.family_board_rule)!!.let { it.isShown && it.text.isNotEmpty() } }
        assertEquals(server.family.boardRule, rules.findViewById<TextView>(R.id.family_board_rule)!!.text.toString())
    }

    /** F6: "@" typed in the family chat opens the member list to pick from; the member picked is mentioned in the input. */
    @Test
    fun anAtInTheFamilyChatPicksAMemberToMention() {
        val (_, member) = herFamilyWithHim()
        val chat = openChatAs(member)
        idleUntil { chat.findViewById<TextView>(R.id.toolbar_title)!!.text.toString() == "蓝翎之家" }
        chat.findViewById<EditText>(R.id.edit_text)!!.append("@")
        val members = follow(chat, FamilyMemberListActivity::class.java)
        assertEquals(0, members.intent.getIntExtra("key_family_action_type", 1))
        // the goddess tab lists the owner
        val list = members.findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { list.childCount > 0 }
        tap(list.getChildAt(0))
        idleUntil { members.isFinishing }
        assertEquals("@族长 ", chat.findViewById<EditText>(R.id.edit_text)!!.text.toString())
    }

    /** F13: the owner opens the family's voice rooms from the chat's room settings: a member's room is listed and shown in the family. */
    @Test
    fun theOwnerShowsAMembersVoiceRoomInTheFamily() {
        val (owner, member, family) = herFamilyWithHim()
        server.rooms.rooms["30001"] = JSONObject().put("roomId", "30001").put("owner", member).put("name", "阿明的屋")
        val chat = openChatAs(owner)
        val settings = chat.findViewById<View>(R.id.settings)!!
        idleUntil { settings.isShown }
        tap(settings)
        val rooms = follow(chat, FamilyVoiceRoomHangupListActivity::class.java)
        val list = rooms.findViewById<RecyclerView>(R.id.recyclerview)!!
        val row = { list.measure(0, 0); list.layout(0, 0, 1080, 2000); list.getChildAt(0) }
        idleUntil { row()?.findViewById<TextView>(R.id.name)?.text?.toString() == "阿明的屋" }
        tap(row().findViewById(R.id.is_showing)!!)
        idleUntil { row()?.findViewById<TextView>(R.id.is_showing)?.text?.toString() == "取消展示" }
        assertEquals("enable", family.rooms["30001"]!!.getString("show"))
    }

    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** J23 and F16: in the family chat's gift panel a gift with no receiver chosen is refused; the owner, ticked in the receiver chooser among the family's members, gets one rose: its coin leaves his coins and the gift comes into the family chat. */
    @Test
    fun aGiftInTheFamilyChatGoesToTheMemberChosen() {
        val (owner, member) = herFamilyWithHim()
        server.store.coins[member] = 10L
        val chat = openChatAs(member)
        val panel = { chat.supportFragmentManager.findFragmentByTag(FamilyChatGiftBottomSheetDialog.TAG) as FamilyChatGiftBottomSheetDialog? }
        val grid = { panel()?.view?.findViewById<RecyclerView>(R.id.gift_recycler_view) }
        // as over a phone's network, the list comes once the panel's pages are made
        val pagesMade = CountDownLatch(1)
        val giftList = server.endpoints[ApiUrls.GIFT_LIST]!!
        server.on(ApiUrls.GIFT_LIST) { pagesMade.await(20, TimeUnit.SECONDS); giftList.handle(it) }
        val button = chat.findViewById<View>(R.id.gift)!!
        idleUntil { button.isShown }
        tap(button)
        idleUntil { panel()?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
        pagesMade.countDown()
        idleUntil { grid()?.adapter?.itemCount ?: 0 > 0 }
        laidOut(grid()!!).getChildAt(0).findViewById<View>(R.id.gift_layout)!!.performClick()
        // one rose, picked in the count popup
        tap(panel()!!.requireView().findViewById(R.id.tv_send_gift_num)!!)
        val counts = laidOut(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.recycler_view)!!)
        // before a pick, the count shown (and sent) is the one the popup marks
        assertEquals(panel()!!.requireView().findViewById<TextView>(R.id.tv_send_gift_num)!!.text.toString(),
            (0 until counts.childCount).map { counts.getChildAt(it) }.single { it.isSelected }.findViewById<TextView>(R.id.gift_num)!!.text.toString())
        tap(counts.getChildAt(0))
        tap(panel()!!.requireView().findViewById(R.id.send_button)!!)
        idleUntil { ShadowToast.getTextOfLatestToast() == "未选择送礼对象" }

        tap(panel()!!.requireView().findViewById(R.id.gift_receiver_layout)!!)
        val chooser = follow(chat, FamilyGiftReceiverChooseActivity::class.java)
        // the goddess tab lists the owner
        val pager = chooser.findViewById<ViewPager>(R.id.view_pager)!!
        pager.currentItem = 0
        val list = (pager.adapter as GiftPagerAdapter).getItem(0).requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { list.childCount > 0 }
        tap(list.getChildAt(0))
        tap(chooser.findViewById(R.id.confirm_button)!!)
        idleUntil { chooser.isFinishing }
        assertEquals("共1人", panel()!!.requireView().findViewById<TextView>(R.id.gift_receiver_message)!!.text.toString())

        // a second after the first tap of the send button (which takes no second tap sooner)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(panel()!!.requireView().findViewById(R.id.send_button)!!)
        idleUntil { server.store.coins[member] == 9L }
        idleUntil { panel() == null && rows(chat).any { it.message.payload.type == 1003 } }
        assertEquals(owner, server.store.giftsGiven.last().to)
        // the family chat's gifts are the family's room prestige
        assertEquals(1, server.family.families.values.single { it.members[member] != null }.roomPrestige)

        // the owner opens the family chat at her next login: the rose comes in and plays there, and the server keeps it played
        closeOpened()
        AppHelper.afterLogout(member)
        openChatAs(owner)
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); server.gifts.notPlayed.values.none { it.getString("toUid") == owner } }
    }

    /** F12: the red packet a member sent comes into the family chat as a row; a tap on it opens the packet's dialog with its wish; a second member opens the packet and gets her share. */
    @Test
    fun aRedPacketRowOpensItsDialog() {
        val (owner, member) = herFamilyWithHim()
        server.store.coins[member] = 300L
        val chat = openChatAs(member)
        sendRedPacket(chat, "200", "4", "家族兴旺")
        val list = chat.findViewById<RecyclerView>(R.id.message_recyclerview)!!
        val row = { laidOut(list).let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.red_packet_layout) != null } } }
        // the client files the team's message under the family's chat every 6 s
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); row() != null }
        tap(row()!!.findViewById(R.id.red_packet_layout)!!)
        val dialog = { chat.supportFragmentManager.findFragmentByTag(RedPacketDialogFragment.TAG) as RedPacketDialogFragment? }
        idleUntil { dialog()?.view != null }
        assertEquals("家族兴旺", dialog()!!.requireView().findViewById<TextView>(R.id.title)!!.text.toString())

        // the owner, a second member, opens the packet in her family chat: a quarter of it is hers
        closeOpened()
        AppHelper.afterLogout(member)
        server.store.coins[owner] = 0L
        val hers = openChatAs(owner)
        val herList = hers.findViewById<RecyclerView>(R.id.message_recyclerview)!!
        val herRow = { laidOut(herList).let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.red_packet_layout) != null } } }
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); herRow() != null }
        tap(herRow()!!.findViewById(R.id.red_packet_layout)!!)
        val herDialog = { hers.supportFragmentManager.findFragmentByTag(RedPacketDialogFragment.TAG) as RedPacketDialogFragment? }
        idleUntil { herDialog()?.view != null }
        tap(herDialog()!!.requireView().findViewById(R.id.open_button)!!)
        idleUntil { server.store.coins[owner] == 50L }
        val opened = { hers.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .firstOrNull { it is RedPacketOpenDialogFragment }?.view }
        idleUntil { opened()?.findViewById<TextView>(R.id.title)?.text?.toString() == "抢到50金币" }
    }

    /** F9: a voice clip held on the family chat's record button comes into the chat as a voice message (1002) that is sent. */
    @Test
    @Config(shadows = [ChatTest.Microphone::class])
    fun aVoiceClipHeldOnTheRecordButtonIsSent() {
        val (_, member) = herFamilyWithHim()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = openChatAs(member)
        val audio = chat.findViewById<View>(R.id.audio_family)!!
        idleUntil { audio.isShown }
        tap(audio)
        // pressed: the recorder's panel opens and records while the finger moves; lifted two seconds later
        val button = chat.findViewById<View>(R.id.tv_record_audio)!!
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idleUntil { (chat.supportFragmentManager.findFragmentByTag(AudioRecordFragment.TAG) as AudioRecordFragment?)?.recordState == "recording" }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, 5f, 0))
        Thread.sleep(2100)
        shadowOf(Looper.getMainLooper()).idle()
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 5f, 0))
        idleUntil { rows(chat).any { it.message.payload.type == 1002 && it.status == 0 } }
        assertTrue(rows(chat).first { it.message.payload.type == 1002 }.message.payload.duration in 2..3)
    }

    /** F9: an emoji tapped in the family chat's emoji panel goes into its input, and the send button sends it. */
    @Test
    fun anEmojiTappedInTheFamilyChatIsSent() {
        val (_, member) = herFamilyWithHim()
        val chat = openChatAs(member)
        val emoji = tapAnEmoji(chat)
        assertEquals(emoji, chat.findViewById<EditText>(R.id.edit_text)!!.text.toString())
        tap(chat.findViewById(R.id.send)!!)
        idleUntil { rows(chat).any { it.message.payload.text == emoji && it.status == 0 } }
    }

    /** The screen's emoji button, then the third emoji of its panel tapped: that emoji. */
    private fun tapAnEmoji(screen: FragmentActivity): String {
        val button = screen.findViewById<View>(R.id.emoji)!!
        idleUntil { button.isShown }
        tap(button)
        val grid = { screen.supportFragmentManager.fragments.filterIsInstance<ChatEmojiFragment>().firstOrNull()?.view as RecyclerView? }
        idleUntil { (grid()?.adapter?.itemCount ?: 0) > 0 }
        val cell = laidOut(grid()!!).getChildAt(2).findViewById<TextView>(R.id.chat_emoji)!!
        tap(cell)
        return cell.text.toString()
    }

    /** F9: a member mentioned by another sees the count of mentions over the family chat; its tap brings the list to the message that mentions her (on a phone's height, where the latest rows hide it). */
    @Config(qualifiers = "h780dp")
    @Test
    fun aMentionedMemberJumpsToTheMention() {
        val (owner, member) = herFamilyWithHim()
        val chat = openChatAs(member)
        val input = chat.findViewById<EditText>(R.id.edit_text)!!
        idleUntil { chat.findViewById<TextView>(R.id.toolbar_title)!!.text.toString() == "蓝翎之家" }
        input.append("@")
        val members = follow(chat, FamilyMemberListActivity::class.java)
        val list = members.findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { list.childCount > 0 }
        tap(list.getChildAt(0))
        idleUntil { members.isFinishing }
        // the mention, then texts enough to leave it above a phone's screen
        for (text in listOf("今晚开会") + (1..8).map { "第${it}条" }) {
            input.append(text)
            // the send button takes one tap in 500 ms of the app's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            tap(chat.findViewById(R.id.send)!!)
            idleUntil { input.text.isEmpty() }
        }
        idleUntil { rows(chat).count { it.status == 0 } >= 9 }

        closeOpened()
        AppHelper.afterLogout(member)
        val hall = openHallAsUser(owner)
        idleUntil { ImServer.account == "lanling_$owner" && hall.findViewById<View>(R.id.my_family_layout)!!.visibility == View.VISIBLE }
        // the client files the team's messages under the family's chat every 6 s: they come while her chat is closed
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); ConversationManager.instance.getDisplayConversationList().any { it.mentionCount > 0 } }
        tap(hall.findViewById(R.id.my_family_view)!!)
        val hers = follow(hall, FamilyActivity::class.java)
        val bar = hers.findViewById<View>(R.id.mention_count_layout)!!
        idleUntil { bar.isShown }
        assertEquals("有1条消息@了你", hers.findViewById<TextView>(R.id.mention_count)!!.text.toString())
        // the mention's row (after the time line above it, which carries the same message)
        val mention = { rows(hers).indexOfLast { it.message.payload.text == "@族长 今晚开会" } }
        val shown = hers.findViewById<RecyclerView>(R.id.message_recyclerview)!!.layoutManager as LinearLayoutManager
        val atMention = { mention() >= 0 && mention() in shown.findFirstVisibleItemPosition()..shown.findLastVisibleItemPosition() }
        // the chat shows its latest messages, the mention above them; a second later she taps the count
        idleUntil { rows(hers).any { it.message.payload.text == "第8条" } && shown.findLastVisibleItemPosition() == rows(hers).size - 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(atMention())
        tap(bar)
        idleUntil { !bar.isShown && atMention() }
    }

    /** F9: the more panel's toast sends the family a cheers, one of six (1006), which comes into the chat. */
    @Test
    fun theToastSendsTheFamilyACheers() {
        val (_, member) = herFamilyWithHim()
        val chat = openChatAs(member)
        val more = chat.findViewById<View>(R.id.toast_button)!!
        idleUntil { more.isShown }
        tap(more)
        tap(chat.findViewById(R.id.toast)!!)
        idleUntil { rows(chat).any { it.message.payload.type == 1006 && it.status == 0 } }
        assertTrue(rows(chat).first { it.message.payload.type == 1006 }.message.payload.text!!.toInt() in 1..6)
    }

    /** F9: the speaker: a member sends the family a speaker at its price; his coins pay it, and the message shows over the family chat for its time; its rules button opens the rules' page. */
    @Test
    fun theSpeakerSendsTheFamilyAPaidMessage() {
        val (_, member) = herFamilyWithHim()
        server.store.coins[member] = 300L
        val chat = openChatAs(member)
        val more = chat.findViewById<View>(R.id.toast_button)!!
        idleUntil { more.isShown }
        tap(more)
        val speaker = chat.findViewById<View>(R.id.speaker)!!
        idleUntil { speaker.isShown }
        tap(speaker)
        val dialog = { chat.supportFragmentManager.findFragmentByTag(SpeakerSendDialog.TAG) as SpeakerSendDialog? }
        idleUntil { dialog()?.view?.findViewById<RadioButton>(R.id.family_speaker)?.text?.toString() == "家族喇叭 100金币（30秒）" }
        val form = dialog()!!.requireView()
        form.findViewById<EditText>(R.id.speaker_message_edit_text)!!.setText("今晚八点家族聚会")
        tap(form.findViewById(R.id.send_button)!!)
        idleUntil { server.store.coins[member] == 200L }
        idleUntil { chat.findViewById<View>(R.id.chat_speaker_layout)!!.isShown }
        assertEquals("今晚八点家族聚会", chat.findViewById<TextView>(R.id.message_text_view)!!.text.toString())
        assertNull(dialog())

        tap(chat.findViewById(R.id.speaker_button)!!)
        val rules = follow(chat, Web2Activity::class.java)
        assertEquals("https://protocol.example/h5/rule/speaker-rule.html?needLogin=false", rules.intent.getStringExtra("url"))
    }

    /** The speaker is refused to a member whose coins are too few: nothing is taken and no speaker shows. */
    @Test
    fun theSpeakerIsRefusedWithTooFewCoins() {
        val (_, member) = herFamilyWithHim()
        server.store.coins[member] = 50L
        val chat = openChatAs(member)
        val more = chat.findViewById<View>(R.id.toast_button)!!
        idleUntil { more.isShown }
        tap(more)
        tap(chat.findViewById(R.id.speaker)!!)
        val dialog = { chat.supportFragmentManager.findFragmentByTag(SpeakerSendDialog.TAG) as SpeakerSendDialog? }
        idleUntil { dialog()?.view?.findViewById<RadioButton>(R.id.world_speaker)?.text?.isNotEmpty() == true }
        val form = dialog()!!.requireView()
        form.findViewById<EditText>(R.id.speaker_message_edit_text)!!.setText("大家好")
        val send = form.findViewById<View>(R.id.send_button)!!
        tap(send)
        idleUntil { send.isEnabled }
        assertEquals(50L, server.store.coins[member])
        assertFalse(chat.findViewById<View>(R.id.chat_speaker_layout)!!.isShown)
    }

    /** F13: a verified owner creates a voice room from the family's voice rooms: its form opens, the room is made and opens. */
    @Test
    fun aVerifiedOwnerCreatesAFamilyVoiceRoom() {
        val (owner) = herFamilyWithHim()
        server.store.profiles[owner]!!["verifyResult"] = "success"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = openChatAs(owner)
        val settings = chat.findViewById<View>(R.id.settings)!!
        idleUntil { settings.isShown }
        tap(settings)
        val rooms = follow(chat, FamilyVoiceRoomHangupListActivity::class.java)
        tap(rooms.findViewById(R.id.create_room)!!)
        idleUntil { shadowOf(rooms).peekNextStartedActivity() != null }
        val edit = follow(rooms, RoomProfileEditActivity::class.java)
        val tags = edit.findViewById<RecyclerView>(R.id.recycler_view_tags)!!
        idleUntil { tags.childCount > 0 }
        edit.findViewById<EditText>(R.id.edit_name_text)!!.setText("族长的屋")
        edit.findViewById<EditText>(R.id.edit_announcement_text)!!.setText("家族的屋")
        tap(tags.getChildAt(0))
        tap(edit.findViewById(R.id.submit_button)!!)
        // the room made opens (a second form started on the verify answer is left aside)
        var next: Intent? = null
        idleUntil { next = shadowOf(edit).nextStartedActivity ?: next; next?.component?.className == RoomActivity::class.java.name }
        assertEquals("族长的屋", server.rooms.rooms.values.first { it.optString("owner") == owner }.getString("name"))
        val room = open(RoomActivity::class.java, next)
        idleUntil { room.findViewById<TextView>(R.id.room_name)!!.text.toString() == "族长的屋" }
    }

    /** F14: the chest on the family chat: a member who checked in yesterday takes his share of a tenth of the coins members gave each other yesterday. */
    @Test
    fun aMemberWhoCheckedInYesterdayTakesCoinsFromTheChest() {
        val (owner, member, family) = herFamilyWithHim()
        server.store.giftsGiven.add(Store.GiftGiven(member, owner, 1000, System.currentTimeMillis() - 86_400_000L))
        family.checkInDays[member] = mutableSetOf(LocalDate.now().minusDays(1))
        server.store.coins[member] = 0L
        val chest = openChest(openChatAs(member))
        val button = chest.viewBinding.tvCollectGoldCoin
        assertEquals("抢金币", button.text.toString())
        tap(button)
        idleUntil { server.store.coins[member] == 100L }
        // taken for today: at the chest's first level a member is asked to invite friends next
        idleUntil { button.text.toString() == "邀请好友" }
        idleUntil { chest.viewBinding.tvCollectionRecord.text.toString() == "阿明 抢到 100 金币" }
    }

    /** F14: at a chest of a higher level, a member who did not check in yesterday has nothing to take and checks in from it. */
    @Test
    fun aMemberChecksInFromTheChest() {
        val (_, member, family) = herFamilyWithHim()
        family.prestige = FamilyEndpoints.LEVEL_PRESTIGE
        val button = openChest(openChatAs(member)).viewBinding.tvCollectGoldCoin
        assertEquals("签到", button.text.toString())
        tap(button)
        idleUntil { family.checkInDays[member]?.contains(LocalDate.now()) == true }
        idleUntil { button.text.toString() == "明天再来" }
    }

    /** The family chat's chest entry tapped: the chest's dialog, once it shows the chest. */
    private fun openChest(chat: FamilyActivity): ChestLotteryCoinBottomDialog {
        val entry = chat.findViewById<View>(R.id.familyChest)!!
        idleUntil { entry.isShown }
        tap(entry)
        val chest = { chat.supportFragmentManager.findFragmentByTag("ChestLotteryCoinBottomDialog") as ChestLotteryCoinBottomDialog? }
        idleUntil { chest()?.chestOpenEvent != null }
        return chest()!!
    }
}
