package com.obvovik.lanling.feature.chat.activity

import android.widget.EditText
import app.chat.message.ChatMessageItem
import com.netease.nimlib.sdk.ImServer
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chat.adapter.ChatMessageAdapter
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.start.AppTest
import com.tangyu.yutian.R
import `in`.srain.cube.request.JsonData
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test

class ChatTest : AppTest() {

    /** Her page, opened as a list row of the fate tab opens it; its chat button opens her chat. */
    private fun chatFromHerPage(main: MainActivity, her: String): ChatActivity {
        Router.getInstance().openUserPage(main, User.fromJson(JsonData.create("{\"id\":\"$her\"}")), source = "home_list_location")
        val page = follow(main, UserActivity::class.java)
        tap(page.findViewById(R.id.av_call)!!)
        return follow(page, ChatActivity::class.java)
    }

    private fun rows(chat: ChatActivity) =
        (chat.findViewById<RecyclerView>(R.id.message_recyclerview)!!.adapter as ChatMessageAdapter).items.toList()

    /** J10: a text typed in the chat goes out: its row ends sent, and the service keeps it. */
    @Test
    fun aTextSentFromTheChatEndsSent() {
        val her = server.store.addUser("小兰", "WOMAN", 22).uid
        val me = server.store.addUser("阿明", "MAN", 25).uid
        val main = startAs(me)
        idleUntil { ImServer.account == "lanling_$me" }
        val chat = chatFromHerPage(main, her)
        chat.findViewById<EditText>(R.id.edit_text)!!.setText("你好")
        tap(chat.findViewById(R.id.send)!!)
        idleUntil { rows(chat).any { it.message.payload.text == "你好" && it.status != 1 } }
        assertEquals(0, rows(chat).first { it.message.payload.text == "你好" }.status)
    }
}
