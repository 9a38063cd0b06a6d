package com.obvovik.lanling.feature.videocall

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.conversation.CallListFragment
import app.conversation.CallListRefreshListener
import app.conversation.MainConversationFragment
import com.obvovik.base.AppDatabase
import com.obvovik.lanling.feature.main.activity.MainActivity
import androidx.fragment.app.DialogFragment
import app.chat.dialog.CallOutDialogFragment
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lanling.feature.voicecall.activity.VoiceCallActivity
import app.videocall.evaluate.VideoCallEvaluateDialogFragment
import android.widget.RatingBar
import com.obvovik.lanling.feature.voicecall.PhoneCallTest
import com.obvovik.lanling.router.Router
import lanling.server.CallOutEndpoints
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** One-to-one calls between the app's account and another account's phone: video (C4) with its rating (C5) and points (C6), a voice call placed from the chat (C3), and the call tab that lists them (J18). */
class CallTest : PhoneCallTest() {

    @Test
    fun anIncomingVideoCallRingsIsAnsweredConnectsAndEndsWhenThePeerHangsUp() {
        startAs(me)
        idleUntil { phone.checkOnline(me); phone.online }
        phone.rtc.joinChannel(null, "video-1", null, 0)
        phone.send(me, JSONObject().put("action", "invite").put("channelId", "video-1").put("type", "videoCall")
            .put("payload", JSONObject().put("scenario", "chat").toString()))
        var ringing: Intent? = null
        idleUntil { ringing = ringing ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; ringing != null }
        val call = open(VideoCallActivity::class.java, ringing)
        idleUntil { call.findViewById<View>(R.id.voice_receive_layout)!!.visibility == View.VISIBLE }
        assertEquals("邀请你视频通话", call.findViewById<TextView>(R.id.voice_status)!!.text.toString())

        tap(call.findViewById(R.id.voice_receive_answer)!!)
        idleUntil { call.findViewById<View>(R.id.voice_calling_layout)!!.visibility == View.VISIBLE }
        assertEquals("accept", phone.messages[0].getString("type"))
        assertEquals(1, phone.joined.size)
        assertEquals(View.GONE, call.findViewById<View>(R.id.voice_receive_layout)!!.visibility)

        phone.send(me, JSONObject().put("action", "hangup"))
        phone.rtc.leaveChannel()
        idleUntil { call.isFinishing }
        assertTrue(ShadowToast.showedToast("视频通话已结束"))
    }

    /** The user opens the chat with the peer and calls by kind (R.id.video_call or R.id.voice_call): the page the app opens. */
    private lateinit var chat: ChatActivity

    private fun <T : android.app.Activity> callFromChat(kind: Int, page: Class<T>, coins: Long = 1000L): T {
        server.callOut.intimacy[CallOutEndpoints.pair(me, other)] = 10
        server.store.coins[me] = coins
        val main = startAs(me)
        // her chat, as a user opens it: from her page (a list row of the fate tab opens it), whose chat button opens it
        Router.getInstance().openUserPage(main, com.obvovik.base.model.User.fromJson(`in`.srain.cube.request.JsonData.create("{\"id\":\"$other\"}")), source = "home_list_location")
        val herPage = follow(main, com.obvovik.lanling.feature.user.UserActivity::class.java)
        tap(herPage.findViewById(com.tangyu.yutian.R.id.av_call)!!)
        chat = follow(herPage, ChatActivity::class.java)
        // the call button shows once the chat knows its peer
        idleUntil { chat.findViewById<View>(R.id.call)!!.visibility == View.VISIBLE }
        tap(chat.findViewById(R.id.call)!!)
        var choice: DialogFragment? = null
        idleUntil { choice = chat.supportFragmentManager.fragments.firstOrNull { it is CallOutDialogFragment } as DialogFragment?; choice?.view != null }
        tap(choice!!.requireView().findViewById(kind)!!)
        idleUntil { shadowOf(chat).peekNextStartedActivity() != null }
        return follow(chat, page)
    }

    /** The peer's phone answers the invitation it got and joins its channel; the app's side connects. */
    private fun answerInvitation(type: String) {
        idleUntil { phone.messages.isNotEmpty() }
        val invite = phone.messages[0]
        assertEquals("invite", invite.getString("action"))
        assertEquals(type, invite.getString("type"))
        phone.send(me, JSONObject().put("action", "response").put("type", "accept"))
        phone.rtc.joinChannel(null, invite.getString("channelId"), null, 0)
        idleUntil { server.calls.current.containsKey(CallOutEndpoints.pair(me, other)) }
    }

    /** The user hangs up the connected video call and confirms. */
    private fun hangUp(call: VideoCallActivity) {
        tap(call.findViewById(R.id.voice_calling_hangup)!!)
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // this call's order ends (the class's server keeps the orders of its earlier calls too)
        idleUntil { !server.calls.current.containsKey(CallOutEndpoints.pair(me, other)) && call.isFinishing }
        assertEquals("hangup", server.calls.ended.last().hangUpReason)
    }

    @Test
    fun aVideoCallFromTheChatRingsThePeerConnectsChargesTheOrderAndEndsWhenTheUserHangsUp() {
        val call = callFromChat(R.id.video_call, VideoCallActivity::class.java)
        idleUntil { phone.messages.isNotEmpty() }
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.voice_call_layout)!!.visibility)
        answerInvitation("videoCall")
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.voice_calling_layout)!!.visibility)
        assertEquals(900L, server.store.coins[me])

        hangUp(call)
        assertEquals("videoCall", server.calls.ended.last().type)
    }

    /**
     * C4 as the coins run short: a caller with coins for one minute sees the time left, a top-up takes it
     * away while the call goes on, and once her coins are spent the server hangs up when the time is over.
     */
    @Test
    fun aCallerWithCoinsForOneMinuteSeesTheCountdownUntilSheTopsUpAndIsHungUpWhenHerCoinsEnd() {
        val call = callFromChat(R.id.video_call, VideoCallActivity::class.java, 100L)
        answerInvitation("videoCall")
        assertEquals(0L, server.store.coins[me])
        val countDown = call.findViewById<TextView>(R.id.count_down_desc)!!
        val bar = call.findViewById<View>(R.id.charge_layout)!!
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); countDown.text.startsWith("金币不足，00:5") }
        assertEquals(View.VISIBLE, bar.visibility)

        // she tops up 300 coins: her order, which the test marks paid for the payment service
        server.coins.orders["top-up-$me"] = JSONObject().put("uid", me).put("productId", "coin_300").put("paid", false)
        server.coins.paid(server.store, "top-up-$me")
        idleUntil { bar.visibility == View.GONE }
        // the call goes on: the next three minutes take the 300 coins, and the time left shows again
        server.calls.clockAhead += 180_000L
        idleUntil { bar.visibility == View.VISIBLE }
        assertEquals(0L, server.store.coins[me])

        // the minute paid for passes
        server.calls.clockAhead += 60_000L
        idleUntil { call.isFinishing }
        assertEquals("coin_not_enough", server.calls.ended.last().hangUpReason)
        // the peer's side hears the server's hang-up too
        assertTrue(phone.messages.any { it.optJSONObject("data")?.optString("actionType") == "hangup" })
    }

    /** C5: after the video call the caller rates the peer: five stars and a reason the server offers. */
    @Test
    fun afterTheVideoCallTheCallerRatesThePeer() {
        val call = callFromChat(R.id.video_call, VideoCallActivity::class.java)
        answerInvitation("videoCall")
        hangUp(call)
        var rating: VideoCallEvaluateDialogFragment? = null
        idleUntil { rating = chat.supportFragmentManager.findFragmentByTag(VideoCallEvaluateDialogFragment.TAG) as VideoCallEvaluateDialogFragment?; rating?.view != null }
        val view = rating!!.requireView()
        // the stars are given again until the reasons the server offers have come (only a change is heard)
        idleUntil { view.findViewById<RatingBar>(R.id.rating_bar)!!.let { it.rating = 0f; it.rating = 5f }; rating!!.adapter.list.isNotEmpty() }
        assertEquals("颜值高", rating!!.adapter.list[0].reason)
        val reasons = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)!!
        idleUntil { reasons.childCount > 0 }
        reasons.getChildAt(0).performClick()
        tap(view.findViewById(R.id.submit_button)!!)
        idleUntil { server.calls.evaluations.isNotEmpty() }
        assertEquals(listOf(me, other, "5", "颜值高"), server.calls.evaluations.last().toList())
    }

    /** C3 from the caller's side: a voice call from the chat rings the peer, connects, charges the order and ends when the user hangs up. */
    @Test
    fun aVoiceCallFromTheChatRingsThePeerConnectsChargesTheOrderAndEndsWhenTheUserHangsUp() {
        val call = callFromChat(R.id.voice_call, VoiceCallActivity::class.java)
        answerInvitation("voiceCall")
        idleUntil { call.findViewById<View>(R.id.voice_time)!!.visibility == View.VISIBLE }
        assertEquals(950L, server.store.coins[me])

        tap(call.findViewById(R.id.voice_cancel)!!)
        // the order ends (the server keeps the class's earlier calls' orders too)
        idleUntil { !server.calls.current.containsKey(CallOutEndpoints.pair(me, other)) }
        assertEquals("cancel", server.calls.ended.last().hangUpReason)
        assertEquals("hangup", phone.messages.last().getString("action"))
    }

    private fun View.withText(text: String): View? = if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    /** The call records (payload type 1004) in the user's store, by the chat each is filed under. */
    private val records get() = AppDatabase.getInstance().messageDao().query("SELECT * FROM message WHERE type = ?", 1004).map { it.chatId }

    /**
     * J18: once the call that ended (`before` records ago) has left its record, the user's call tab
     * lists the peer with the call's length, and a tap on her row calls her again by the same kind.
     */
    private fun <T : android.app.Activity> theCallTabCallsThePeerBack(before: Int, page: Class<T>, type: String) {
        // the record comes as a message; the IM client files what came under its chat every 6 s
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); records.let { it.size > before && "temp_chat_id" !in it } }
        // the user leaves the call's page and the chat for the main screen, opens its call tab and pulls it down
        opened.subList(1, opened.size).run { reversed().forEach { it.pause().stop().destroy() }; clear() }
        val main = opened[0].pause().resume().get() as MainActivity
        tap(main.findViewById(R.id.bottom_button_message)!!)
        val conversations = main.supportFragmentManager.fragments.first { it is MainConversationFragment }
        tap(conversations.requireView().withText("通话")!!)
        val tab = conversations.childFragmentManager.fragments.first { it is CallListFragment }.requireView()
        CallListRefreshListener.onRefresh()
        val list = tab.findViewById<RecyclerView>(R.id.recyclerview)!!
        val row = { list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.name)?.text?.toString() == "小兰" } }
        idleUntil { row() != null }
        assertEquals(View.GONE, tab.findViewById<View>(R.id.empty_layout)!!.visibility)
        assertTrue(row()!!.findViewById<TextView>(R.id.desc)!!.text.startsWith("通话时长"))

        phone.messages.clear()
        tap(row()!!)
        var again: Intent? = null
        idleUntil { again = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: again; again?.component?.className == page.name }
        open(page, again)
        idleUntil { phone.messages.any { it.optString("action") == "invite" } }
        assertEquals(type, phone.messages.first { it.optString("action") == "invite" }.getString("type"))
    }

    @Test
    fun afterAVoiceCallTheCallTabCallsThePeerBack() {
        val before = records.size
        val call = callFromChat(R.id.voice_call, VoiceCallActivity::class.java)
        answerInvitation("voiceCall")
        idleUntil { call.findViewById<View>(R.id.voice_time)!!.visibility == View.VISIBLE }
        tap(call.findViewById(R.id.voice_cancel)!!)
        theCallTabCallsThePeerBack(before, VoiceCallActivity::class.java, "voiceCall")
    }

    /** The video call's row asks whether she is online first (the signalling service), then calls. */
    @Test
    fun afterAVideoCallTheCallTabCallsThePeerBack() {
        val before = records.size
        val call = callFromChat(R.id.video_call, VideoCallActivity::class.java)
        answerInvitation("videoCall")
        hangUp(call)
        theCallTabCallsThePeerBack(before, VideoCallActivity::class.java, "videoCall")
    }
}
