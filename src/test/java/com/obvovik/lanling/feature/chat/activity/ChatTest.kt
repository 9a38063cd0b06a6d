package com.obvovik.lanling.feature.chat.activity

import android.view.View
import androidx.fragment.app.FragmentManager
import app.conversation.ConversationMessageFragment
import app.conversation.IntimacyListFragment
import android.widget.EditText
import android.widget.TextView
import app.chat.message.TimeDividerItem
import app.db.dao.MessageDaoImpl
import com.obvovik.base.AppDatabase
import d.a.d.message.AppMessage
import app.im.client.IMClient
import com.netease.nimlib.sdk.ImServer
import com.obvovik.base.model.User
import com.obvovik.lanling.app.AppHelper
import com.obvovik.lanling.feature.chat.adapter.ChatMessageAdapter
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.feature.words.AddCommonWordsActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.start.AppTest
import com.tangyu.yutian.R
import `in`.srain.cube.request.JsonData
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import app.chat.dialog.IntimacyDialogFragment
import app.chat.dialog.IntimacyRulesFragment
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity
import com.obvovik.media.matisse.internal.entity.SelectionResult
import lanling.server.CallOutEndpoints
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.media.MediaRecorder
import android.view.MotionEvent
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import app.base.user.UserData
import app.chat.overlay.MessageNotificationManager
import com.obvovik.lanling.feature.login.activity.LoginActivity
import com.obvovik.lanling.feature.register.activity.RegisterActivity
import java.io.File
import org.junit.Test
import core.client.app.feature.chat.emoji.ChatEmojiFragment
import java.util.concurrent.TimeUnit

class ChatTest : AppTest() {

    /** Her page, opened as a list row of the fate tab opens it; its chat button opens her chat. */
    private fun chatFromHerPage(main: MainActivity, her: String): ChatActivity {
        Router.getInstance().openUserPage(main, User.fromJson(JsonData.create("{\"id\":\"$her\"}")), source = "home_list_location")
        val page = follow(main, UserActivity::class.java)
        tap(page.findViewById(R.id.av_call)!!)
        return follow(page, ChatActivity::class.java)
    }

    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun messagesTab(fm: FragmentManager): ConversationMessageFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? ConversationMessageFragment ?: messagesTab(it.childFragmentManager) }

    private fun rows(chat: ChatActivity) =
        (chat.findViewById<RecyclerView>(R.id.message_recyclerview)!!.adapter as ChatMessageAdapter).items.toList()

    private fun stored(text: String) = (AppDatabase.getInstance().messageDao() as MessageDaoImpl)
        .query("SELECT * FROM message").filter { AppMessage(it).payload.text == text }

    /** He starts the app and sends a text in her chat; returns his chat once the row ended sending. */
    private fun sendFromHisChat(me: String, her: String, text: String): ChatActivity {
        val main = startAs(me)
        idleUntil { ImServer.account == "lanling_$me" }
        return send(main, her, text)
    }

    /** He, a new user, starts the app and opens the chat of another new user, her, through her page. */
    private fun hisChatWithHer(): ChatActivity {
        val her = server.store.addUser("小兰", "WOMAN", 22).uid
        val me = server.store.addUser("阿明", "MAN", 25).uid
        val main = startAs(me)
        idleUntil { ImServer.account == "lanling_$me" }
        return chatFromHerPage(main, her)
    }

    /** From the main screen, her chat (through her page) sends a text; the chat once the row ended sending. */
    private fun send(main: MainActivity, her: String, text: String): ChatActivity {
        val chat = chatFromHerPage(main, her)
        chat.findViewById<EditText>(R.id.edit_text)!!.setText(text)
        tap(chat.findViewById(R.id.send)!!)
        idleUntil { rows(chat).any { it.message.payload.text == text && it.status != 1 } }
        return chat
    }

    /**
     * J10, J12, J16, J1: a text typed in the chat goes out and its row ends sent; the receiver, at
     * her next start, finds his row with it in her messages tab, and the row opens the chat with it.
     */
    @Test
    fun aTextSentFromTheChatReachesTheOtherAccount() {
        val her = server.store.addUser("小兰", "WOMAN", 22).uid
        val me = server.store.addUser("阿明", "MAN", 25).uid
        val chat = sendFromHisChat(me, her, "你好")
        // the pending row gives way to the sent copy: the text shows once, as sent, and is kept once
        idleUntil { stored("你好").any { it.idType == 3 } }
        assertEquals(listOf(0), rows(chat).filter { it !is TimeDividerItem && it.message.payload.text == "你好" }.map { it.status })
        assertEquals(1, stored("你好").size)

        // he leaves his screens and logs out as the app does it; she logs in on the same phone
        closeOpened()
        AppHelper.afterLogout(me)
        val main = startAs(her)
        idleUntil { ImServer.account == "lanling_$her" }
        tap(main.findViewById(R.id.bottom_button_message)!!)
        // her messages tab: his row shows his text
        val list = { messagesTab(main.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.recyclerview)?.let { laidOut(it) } }
        val row = { list()?.let { l -> (0 until l.adapter!!.itemCount).mapNotNull { l.findViewHolderForAdapterPosition(it) } }
            ?.firstOrNull { it.itemView.findViewById<TextView>(R.id.desc)?.text?.contains("你好") == true } }
        // the messages that waited for her come with her login; the client files them under their chat every 6 s
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); row() != null }
        assertEquals("阿明", row()!!.itemView.findViewById<TextView>(R.id.name)!!.text.toString())
        tap(row()!!.itemView)
        val hers = follow(main, ChatActivity::class.java)
        idleUntil { rows(hers).any { it.message.payload.text == "你好" } }
        assertEquals(me, rows(hers).first { it.message.payload.text == "你好" }.message.senderUid)
    }

    /**
     * J2: a common word added from the chat's words panel (an empty one is not saved) is sent from
     * the panel with one tap, and its row ends sent.
     */
    @Test
    fun aCommonWordAddedFromTheChatIsSentWithOneTap() {
        val chat = hisChatWithHer()
        tap(chat.findViewById(R.id.ivCommonWords)!!)
        tap(chat.findViewById(R.id.tvCommonWordsAdd)!!)
        val add = follow(chat, AddCommonWordsActivity::class.java)
        tap(add.findViewById(R.id.tv_save)!!)
        assertEquals(false, add.isFinishing)
        add.findViewById<EditText>(R.id.et_content)!!.setText("在忙吗")
        tap(add.findViewById(R.id.tv_save)!!)
        idleUntil { add.isFinishing }
        // the panel, opened again, lists the word; a tap on it sends it
        tap(chat.findViewById(R.id.ivCommonWords)!!)
        tap(chat.findViewById(R.id.ivCommonWords)!!)
        val words = chat.findViewById<RecyclerView>(R.id.rvCommonWords)!!
        idleUntil { words.adapter!!.itemCount == 1 }
        tap(laidOut(words).getChildAt(0))
        idleUntil { rows(chat).any { it.message.payload.text == "在忙吗" && it.status == 0 } }
        // the chat draws its rows
        val list = laidOut(chat.findViewById(R.id.message_recyclerview)!!)
        assertEquals(true, (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.chat_message_text)?.text?.toString() == "在忙吗" })
    }

    /** J2: an emoji tapped in the chat's emoji panel goes into the input, and the send button sends it. */
    @Test
    fun anEmojiTappedInThePanelIsSent() {
        val chat = hisChatWithHer()
        tap(chat.findViewById(R.id.emoji)!!)
        val grid = { chat.supportFragmentManager.fragments.filterIsInstance<ChatEmojiFragment>().firstOrNull()?.view as RecyclerView? }
        idleUntil { (grid()?.adapter?.itemCount ?: 0) > 0 }
        val cell = laidOut(grid()!!).getChildAt(1).findViewById<TextView>(R.id.chat_emoji)!!
        tap(cell)
        val emoji = cell.text.toString()
        assertEquals(emoji, chat.findViewById<EditText>(R.id.edit_text)!!.text.toString())
        tap(chat.findViewById(R.id.send)!!)
        idleUntil { rows(chat).any { it.message.payload.text == emoji && it.status == 0 } }
    }

    /** J2: with GIF stickers on (until the user turns them off), the stickers found for the text typed show; the one picked is sent as a picture. */
    @Test
    fun aStickerFoundForTheTextTypedIsSent() {
        server.stickers.stickers.add(JSONObject().put("desc", "开心").put("url", "${server.url()}/s/happy.gif").put("thumbUrl", "${server.url()}/s/happy.png"))
        val chat = hisChatWithHer()
        chat.findViewById<EditText>(R.id.edit_text)!!.setText("开心")
        val stickers = chat.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view)!!
        // the input is searched 200 ms after the typing stops
        idleUntil { clock.advanceTimeBy(200, TimeUnit.MILLISECONDS); stickers.visibility == View.VISIBLE && stickers.adapter!!.itemCount == 1 }
        tap(laidOut(stickers).getChildAt(0).findViewById(R.id.sticker)!!)
        idleUntil { rows(chat).any { it.message.payload.type == 1007 && it.status == 0 } }
        assertEquals("${server.url()}/s/happy.gif", rows(chat).first { it.message.payload.type == 1007 }.message.payload.url)
        assertEquals("", chat.findViewById<EditText>(R.id.edit_text)!!.text.toString())
    }

    /** J2: the more panel's tease entry lists the server's tease statements; the one tapped is sent. */
    @Test
    fun aTeaseStatementTappedIsSent() {
        server.chat.teases.add(JSONObject().put("id", "1").put("statement", "今天的你格外好看"))
        val chat = hisChatWithHer()
        tap(chat.findViewById(R.id.toast_button)!!)
        tap(chat.findViewById(R.id.toast)!!)
        val teases = chat.findViewById<RecyclerView>(R.id.chat_media_tease_layout)!!
        idleUntil { teases.visibility == View.VISIBLE && teases.adapter!!.itemCount == server.chat.teases.size }
        tap(laidOut(teases).getChildAt(server.chat.teases.size - 1))
        idleUntil { rows(chat).any { it.message.payload.text == "今天的你格外好看" && it.status == 0 } }
    }

    /**
     * J9: a text refused while the IM link was down shows its failure icon; once the app is logged
     * in again a tap on the icon sends the same message again, and its one row ends sent.
     */
    @Test
    fun aFailedTextIsSentAgainFromItsRow() {
        val chat = hisChatWithHer()
        val mine = { rows(chat).filter { it !is TimeDividerItem && it.message.payload.text == "在吗" } }
        IMClient.instance.client.logout2()
        chat.findViewById<EditText>(R.id.edit_text)!!.setText("在吗")
        tap(chat.findViewById(R.id.send)!!)
        idleUntil { mine().map { it.status } == listOf(2) }
        // logged in again as the main screen does it; the row's icon resends
        IMClient.instance.client.loginIfNeeded()
        idleUntil { ImServer.account != null }
        val list = laidOut(chat.findViewById(R.id.message_recyclerview)!!)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.chat_message_text)?.text?.toString() == "在吗" }
        val failed = row.findViewById<View>(R.id.chat_send_fail)!!
        assertEquals(View.VISIBLE, failed.visibility)
        tap(failed)
        idleUntil { mine().map { it.status } == listOf(0) }
        assertEquals(1, stored("在吗").size)
    }

    /** J16: his messages tab lists his chats by their last message: the one he wrote in last comes first, with that text. */
    /** J17: the messages tab's intimacy tab lists the chats whose intimacy reaches the list's level (2), not the others. */
    @Test
    fun theIntimacyTabListsOnlyTheCloseChats() {
        val lan = server.store.addUser("小兰", "WOMAN", 22).uid
        val mei = server.store.addUser("小美", "WOMAN", 23).uid
        val me = server.store.addUser("阿明", "MAN", 25).uid
        server.callOut.intimacy[CallOutEndpoints.pair(me, lan)] = 10
        val main = startAs(me)
        idleUntil { ImServer.account == "lanling_$me" }
        send(main, lan, "早上好")
        send(main, mei, "中午好")
        tap(main.findViewById(R.id.bottom_button_message)!!)
        val intimacy = { fm: FragmentManager -> fm.fragments.firstNotNullOfOrNull { it as? IntimacyListFragment ?: it.childFragmentManager.fragments.firstOrNull { f -> f is IntimacyListFragment } } }
        idleUntil { intimacy(main.supportFragmentManager)?.view != null }
        (intimacy(main.supportFragmentManager)!!.parentFragment!!.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager))!!.currentItem = 1
        val list = laidOut(intimacy(main.supportFragmentManager)!!.requireView().findViewById(R.id.recyclerview)!!)
        val names = { laidOut(list); (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.name)?.text?.toString() } }
        idleUntil { names() == listOf("小兰") }
        assertEquals(listOf("小兰"), names())
    }

    @Test
    fun theMessagesTabPutsTheChatWrittenInLastFirst() {
        val lan = server.store.addUser("小兰", "WOMAN", 22).uid
        val mei = server.store.addUser("小美", "WOMAN", 23).uid
        val me = server.store.addUser("阿明", "MAN", 25).uid
        val main = startAs(me)
        idleUntil { ImServer.account == "lanling_$me" }
        send(main, lan, "早上好")
        send(main, mei, "中午好")
        send(main, lan, "晚上好")
        tap(main.findViewById(R.id.bottom_button_message)!!)
        val list = { messagesTab(main.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.recyclerview)?.let { laidOut(it) } }
        val chats = { list()?.let { l -> (0 until l.adapter!!.itemCount).mapNotNull { l.findViewHolderForAdapterPosition(it)?.itemView } }
            ?.filter { it.findViewById<TextView>(R.id.name)?.text?.toString() in setOf("小兰", "小美") }.orEmpty() }
        idleUntil { chats().size == 2 && chats()[0].findViewById<TextView>(R.id.desc)!!.text.contains("晚上好") }
        assertEquals(listOf("小兰", "小美"), chats().map { it.findViewById<TextView>(R.id.name)!!.text.toString() })
    }

    /**
     * J7: their gifts' intimacy (60) shows in the bar of their chat, told with the chat the server
     * made; a tap opens the intimacy dialog, whose rule opens the rules page with every level.
     */
    @Test
    fun theIntimacyBarOpensTheDialogAndItsRulesPage() {
        val her = server.store.addUser("小兰", "WOMAN", 22).uid
        val me = server.store.addUser("阿明", "MAN", 25).uid
        server.callOut.intimacy[CallOutEndpoints.pair(me, her)] = 60
        val main = startAs(me)
        idleUntil { ImServer.account == "lanling_$me" }
        send(main, her, "你好")
        val chat = chatFromHerPage(main, her)
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.intimacy_layout)!!.visibility)
        assertEquals(true, chat.findViewById<TextView>(R.id.intimacy)!!.text.contains("60"))
        tap(chat.findViewById(R.id.intimacy_layout)!!)
        idleUntil { chat.supportFragmentManager.findFragmentByTag(IntimacyDialogFragment.TAG)?.view != null }
        val dialog = chat.supportFragmentManager.findFragmentByTag(IntimacyDialogFragment.TAG)!!
        tap(dialog.requireView().findViewById(R.id.intimacy_rule_title)!!)
        val page = { chat.supportFragmentManager.fragments.filterIsInstance<IntimacyRulesFragment>().firstOrNull()?.view }
        idleUntil { page()?.findViewById<RecyclerView>(R.id.rules)?.adapter?.itemCount == 7 }
        assertEquals("60.0°C", page()!!.findViewById<TextView>(R.id.intimacy_num)!!.text.toString())
        val levels = laidOut(page()!!.findViewById(R.id.rules)!!)
        assertEquals("Lv.2 亲密度达到 60.0/50", levels.getChildAt(2).findViewById<TextView>(R.id.title)!!.text.toString())
    }

    /** J8: the tacit icon asks the server for a question, which goes out as a game message and shows as a question row. */
    @Test
    fun theTacitIconSendsAQuestion() {
        server.chat.tacitQuestions.add(JSONObject("{\"questionContent\":\"周末更想做什么\",\"answers\":[{\"key\":\"a\",\"content\":\"宅家\"},{\"key\":\"b\",\"content\":\"出游\"}]}"))
        val chat = hisChatWithHer()
        tap(chat.findViewById(R.id.tacit_question_lottie_view)!!)
        idleUntil { rows(chat).any { it.message.payload.type == 10112 && it.status == 0 } }
        assertEquals("chat_icon", server.chat.tacitAsked.single().getString("from"))
        val list = laidOut(chat.findViewById(R.id.message_recyclerview)!!)
        assertEquals(true, (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tv_tacit_question)?.text?.toString() == "周末更想做什么" })
    }

    /**
     * J3: a photo picked with the album button goes out as an image message: its file reaches the
     * server's store and its row ends sent; a pick given up sends nothing.
     */
    @Test
    fun aPhotoPickedFromTheAlbumIsSent() {
        val chat = hisChatWithHer()
        val photo = File(chat.cacheDir, "a.jpg")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val kept = server.store.objects.size
        val pick = { result: Int ->
            // the album button takes a tap a second after the last
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            tap(chat.findViewById(R.id.album)!!)
            val selector = follow(chat, MediaMatisseActivity::class.java)
            idleUntil { shadowOf(selector).peekNextStartedActivity() != null }
            shadowOf(selector).receiveResult(shadowOf(selector).nextStartedActivity, result, Intent().putExtra("extra_result_selection", SelectionResult(photo.path)))
            selector
        }
        assertEquals(true, pick(Activity.RESULT_CANCELED).isFinishing)
        pick(Activity.RESULT_OK)
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); rows(chat).any { it.message.payload.type == 1001 && it.status == 0 } }
        assertEquals(listOf(1001), rows(chat).filter { it !is TimeDividerItem }.map { it.message.payload.type })
        assertEquals(kept + 1, server.store.objects.size)
    }

    /** The phone's microphone: a recording puts its sound into the file the recorder was given. */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        @Implementation
        override fun start() {
            super.start()
            File(outputPath).writeBytes(ByteArray(512) { it.toByte() })
        }
    }

    /** J3: a voice clip held two seconds on the record button goes out as a voice message; its file reaches the server's store. */
    @Test
    @Config(shadows = [Microphone::class])
    fun aVoiceClipHeldOnTheRecordButtonIsSent() {
        val chat = hisChatWithHer()
        val kept = server.store.objects.size
        tap(chat.findViewById(R.id.audio)!!)
        val button = chat.findViewById<View>(R.id.tv_record_audio)!!
        assertEquals(View.VISIBLE, button.visibility)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idleUntil { clock.advanceTimeBy(1, TimeUnit.SECONDS); rows(chat).any { it.message.payload.type == 1002 && it.status == 0 } }
        assertEquals(2, rows(chat).single { it !is TimeDividerItem && it.message.payload.type == 1002 }.message.payload.duration)
        assertEquals(kept + 1, server.store.objects.size)
    }

    /**
     * J13: one who signed up (the profile's answer turns the in-app notices on) and wrote in a close
     * chat gets a banner over the main screen when her peer writes back; a tap on it opens the chat.
     */
    @Test
    fun aTextFromACloseChatShowsABannerThatOpensIt() {
        val him = server.store.addUser("阿明", "MAN", 25).uid
        val her = server.store.addUser("", "", 0).uid
        server.callOut.intimacy[CallOutEndpoints.pair(her, him)] = 10
        // the login found her with no profile: it opens the registration, where she picks her sex, avatar and name
        UserData.MessageFilter.uid = her
        UserData.MessageFilter.token = server.store.login(her)
        val login = open(LoginActivity::class.java, null)
        Router.getInstance().openRegister(login, "", "", "cellphone")
        val register = follow(login, RegisterActivity::class.java)
        register.findViewById<View>(R.id.sex_woman)!!.performClick()
        register.findViewById<View>(R.id.register_first_next)!!.performClick()
        val avatar = File.createTempFile("avatar", ".png")
        avatar.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        register.findViewById<View>(R.id.avatar)!!.performClick()
        val selector = follow(register, MediaMatisseActivity::class.java)
        idleUntil { shadowOf(selector).peekNextStartedActivity() != null }
        shadowOf(selector).receiveResult(shadowOf(selector).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("extra_result_selection", SelectionResult(avatar.path)))
        register.findViewById<EditText>(R.id.name_edit_text)!!.setText("小兰")
        idleUntil { register.findViewById<View>(R.id.next)!!.isEnabled }
        tap(register.findViewById(R.id.next)!!)
        idleUntil { shadowOf(register).peekNextStartedActivity() != null }
        val main = follow(register, MainActivity::class.java)
        idleUntil { ImServer.account == "lanling_$her" }
        send(main, him, "你好")
        // she goes back from his chat and page to the main screen
        repeat(2) { opened.removeAt(opened.size - 1).pause().stop().destroy() }
        opened.first { it.get() === main }.pause().resume()

        ImServer.sendAs("lanling_$him", "lanling_$her", "{\"type\":1000,\"text\":\"在吗\"}")
        idleUntil { MessageNotificationManager.notificationViewRef?.get()?.parent != null }
        val banner = MessageNotificationManager.notificationViewRef!!.get()!!
        assertEquals("在吗", banner.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        banner.performClick()
        val chat = follow(main, ChatActivity::class.java)
        idleUntil { rows(chat).any { it.message.payload.text == "在吗" } }
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }
}
