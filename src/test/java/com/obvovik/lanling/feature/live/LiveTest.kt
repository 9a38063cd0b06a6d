package com.obvovik.lanling.feature.live

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.netease.lava.nertc.sdk.NERtcEx
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.live.activity.LiveRoomActivity
import com.obvovik.lanling.feature.live.activity.LiveRoomListActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.start.AppTest
import app.user.panel2.UserPanelDialog
import app.font.ApiUrls
import com.obvovik.lanling.feature.live.fragment.LiveMicUsersDialog
import com.obvovik.lanling.feature.live.fragment.LiveNoTitleTipDialog
import com.obvovik.lanling.feature.live.fragment.LiveSettingFragment
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.chatroom.ChatRoomService

/**
 * L1, L2 from the app's start: the live list (no screen of the app opens it: it starts by name, as
 * `am start` does on a phone), its create button, the anchor's preview and start, the room live.
 */
class LiveTest : AppTest() {

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun text(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text }

    /** A verified user starts the app, then the live list, and taps its create button. */
    private fun createLive(name: String, verifyResult: String): LiveRoomListActivity {
        val me = server.store.addUser(name, "WOMAN", 22).uid
        server.store.profiles[me]!!["verifyResult"] = verifyResult
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val main = startAs(me)
        val list = open(LiveRoomListActivity::class.java, Intent(main, LiveRoomListActivity::class.java))
        tap(list.findViewById(R.id.layout_create_room)!!)
        return list
    }

    /** The anchor names the room in the preview, picks its type and starts: the room's liveId. */
    private fun goLive(list: LiveRoomListActivity, title: String, type: String? = null): Pair<LiveRoomActivity, Int> {
        idleUntil { shadowOf(list).peekNextStartedActivity() != null }
        val room = follow(list, LiveRoomActivity::class.java)
        val preview = room.findViewById<View>(R.id.live_room_preview)!!
        (views(preview).first { it is EditText } as EditText).setText(title)
        type?.let { tap(text(preview, it)) }
        tap(text(preview, "开始直播"))
        idleUntil { server.live.lives.values.any { it.getString("title") == title } }
        return room to server.live.lives.values.first { it.getString("title") == title }.getInt("liveId")
    }

    /** What another account's phone asks of the server: a call under that account's session. */
    private fun callAs(uid: String, path: String, query: String): JSONObject {
        val call = URL(server.url() + path + "?" + query).openConnection() as HttpURLConnection
        call.setRequestProperty("Access-Token", server.store.login(uid))
        return JSONObject(call.inputStream.bufferedReader().readText())
    }

    @Test
    fun anAnchorGoesLiveFromTheListChatsAndClosesTheRoom() {
        val list = createLive("小兰", "success")
        val (room, liveId) = goLive(list, "小兰的直播间")
        val preview = room.findViewById<View>(R.id.live_room_preview)!!
        // the anchor is in the room's channel and pushes its picture for the audience; the room's chat shows its notice
        idleUntil { NERtcEx.getInstance().liveTasks.containsKey("live-$liveId") }
        assertEquals("live-$liveId", NERtcEx.getInstance().channel)
        assertEquals(View.GONE, preview.visibility)
        val chat = room.findViewById<View>(R.id.container_chat)!!
        idleUntil { views(chat).any { it is TextView && it.text.startsWith("系统消息") } }
        // what the anchor says shows in the room's chat
        val input = room.findViewById<EditText>(R.id.et_input)!!
        input.setText("大家好")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        idleUntil { views(chat).any { it is TextView && it.text.contains("大家好") } }
        // the anchor masks her face from the settings (the server keeps it) and mutes her mic
        tap(room.findViewById(R.id.btn_setting)!!)
        idleUntil { room.supportFragmentManager.fragments.any { it is LiveSettingFragment } }
        room.supportFragmentManager.fragments.filterIsInstance<LiveSettingFragment>().single().requireView()
            .findViewById<CompoundButton>(R.id.live_setting_mask)!!.isChecked = true
        idleUntil { room.viewModel.maskedStatus == true }
        assertEquals(true, server.live.masked[server.live.lives[liveId]!!.getString("uid")])
        val mic = room.findViewById<View>(R.id.btn_mic)!!
        tap(mic)
        idleUntil { mic.isSelected }
        assertTrue(NERtcEx.getInstance().localAudioMuted)

        // the list shows the room live now
        val again = open(LiveRoomListActivity::class.java, Intent(list, LiveRoomListActivity::class.java))
        idleUntil { views(again.findViewById(R.id.view_pager)!!).any { it is TextView && it.text.toString() == "小兰的直播间" } }

        // back asks first; the room ends on the server and in the channel
        room.onBackPressed()
        idleUntil { room.supportFragmentManager.fragments.any { it is LanLingNormalDialog } }
        val dialog = room.supportFragmentManager.fragments.filterIsInstance<LanLingNormalDialog>().single()
        dialog.requireView().findViewById<Button>(R.id.primary_button)!!.performClick()
        idleUntil { !server.live.lives.containsKey(liveId) }
        assertTrue(room.isFinishing)
        assertEquals(null, NERtcEx.getInstance().channel)
    }

    @Test
    fun aBlindDateAnchorSeatsAViewerWhoAskedForTheMic() {
        val (room, liveId) = goLive(createLive("小雪", "success"), "小雪的相亲房", "视频相亲")
        val viewer = server.store.addUser("阿明", "MAN", 25).uid
        idleUntil { room.findViewById<View>(R.id.et_input) != null }
        callAs(viewer, ApiUrls.LIVE_ACTION_MIC_QUEUE, "liveId=$liveId&action=apply")
        // the room tells the anchor how many wait; the anchor's queue shows the viewer, who is seated
        val apply = room.findViewById<TextView>(R.id.tv_apply_list)!!
        idleUntil { apply.text.toString() == "1人申请" }
        tap(apply)
        var agree: View? = null
        idleUntil {
            val queue = room.supportFragmentManager.fragments.firstOrNull { it is LiveMicUsersDialog }?.view
            agree = queue?.let { views(it) }?.firstOrNull { it is TextView && it.text.toString() == "同意" }
            agree != null
        }
        // the viewer's card (his avatar in the queue) lets the anchor invite him up (its more sheet)
        fun hug(card: View, action: String) {
            tap(card)
            var more: View? = null
            idleUntil { more = (room.supportFragmentManager.findFragmentByTag(UserPanelDialog.TAG) as UserPanelDialog?)?.view?.findViewById(R.id.more_button); more?.isShown == true }
            tap(more!!)
            val sheet = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(action, sheet.listView.adapter.getItem(0).toString())
            sheet.listView.performItemClick(sheet.listView, 0, 0L)
            idleUntil { room.supportFragmentManager.fragments.any { it is LanLingNormalDialog } }
            room.supportFragmentManager.fragments.filterIsInstance<LanLingNormalDialog>().single().requireView()
                .findViewById<Button>(R.id.primary_button)!!.performClick()
        }
        hug(views(room.supportFragmentManager.fragments.first { it is LiveMicUsersDialog }.requireView()).first { it.id == R.id.avatar }, "抱上麦")
        idleUntil { server.liveMic.invites[liveId]?.contains(viewer) == true }
        tap(agree!!)
        idleUntil { server.liveMic.seats[liveId] == listOf(viewer) }
        idleUntil { apply.text.toString() == "0人申请" }

        // a private room is paid by the minute: refused while the seated guest lacks the coins, then made
        fun turnPrivate(): LiveNoTitleTipDialog {
            tap(room.findViewById(R.id.tv_change_live_type)!!)
            idleUntil { room.supportFragmentManager.fragments.any { it is LiveNoTitleTipDialog } }
            return room.supportFragmentManager.fragments.filterIsInstance<LiveNoTitleTipDialog>().single()
        }
        val refused = turnPrivate()
        assertEquals("男嘉宾不足20金币，快去提醒他充值吧～", refused.requireView().findViewById<TextView>(R.id.tvTips)!!.text.toString())
        refused.requireView().findViewById<View>(R.id.primary_button)!!.performClick()
        idleUntil { room.supportFragmentManager.fragments.none { it is LiveNoTitleTipDialog } }
        server.store.coins[viewer] = 100L
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        turnPrivate().requireView().findViewById<View>(R.id.primary_button)!!.performClick()
        idleUntil { server.live.lives[liveId]!!.optString("tag") == "ROOM_TAG_PRIVACY" }

        // the guest's line in the room's chat opens his card, whose more sheet takes him down
        ChatRoomService.sendAs("lanling_$viewer", server.live.lives[liveId]!!.getString("imRoomId"), "{\"type\":1000,\"text\":\"我上来了\"}")
        val chat = room.findViewById<RecyclerView>(R.id.message_list)!!
        fun line() = (0 until chat.childCount).map { chat.getChildAt(it) }.lastOrNull { views(it).any { v -> v is TextView && v.text.contains("我上来了") } }
        idleUntil { line() != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        hug(line()!!, "抱下麦")
        idleUntil { server.liveMic.seats[liveId]!!.isEmpty() }
    }

    @Test
    fun aUserNotVerifiedIsAskedToVerifyBeforeGoingLive() {
        val list = createLive("小美", "unverified")
        idleUntil { list.supportFragmentManager.fragments.any { it is LanLingNormalDialog } }
        assertEquals(null, shadowOf(list).peekNextStartedActivity())
    }
}
