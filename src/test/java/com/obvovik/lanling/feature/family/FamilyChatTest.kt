package com.obvovik.lanling.feature.family

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.family.redpacket.dialog.RedPacketSendDialogFragment
import com.netease.nimlib.sdk.ImServer
import com.obvovik.lanling.R
import com.obvovik.lanling.app.AppHelper
import com.obvovik.lanling.feature.chat.adapter.ChatMessageAdapter
import com.obvovik.lanling.feature.family.activity.FamilyActivity
import lanling.server.FamilyEndpoints
import org.junit.Assert.assertEquals
import java.util.concurrent.TimeUnit
import org.junit.Test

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
        val chat = openChatAs(member)
        val button = chat.findViewById<View>(R.id.red_packet)!!
        idleUntil { button.isShown }
        tap(button)
        val dialog = { chat.supportFragmentManager.findFragmentByTag(RedPacketSendDialogFragment.TAG) as RedPacketSendDialogFragment? }
        idleUntil { dialog()?.view?.findViewById<EditText>(R.id.coin_amount_edit_text)?.hint != null }
        val form = dialog()!!.requireView()
        form.findViewById<EditText>(R.id.coin_amount_edit_text)!!.setText("200")
        form.findViewById<EditText>(R.id.amount_edit_text)!!.setText("4")
        form.findViewById<EditText>(R.id.title_edit_text)!!.setText("家族兴旺")
        tap(form.findViewById(R.id.send_button)!!)
        idleUntil { server.gifts.redPackets.isNotEmpty() }
        val packet = server.gifts.redPackets.values.single()
        assertEquals(family.id, packet.getString("otherId"))
        assertEquals("家族兴旺", packet.getString("title"))
        assertEquals(4, packet.getInt("num"))
        assertEquals(100L, server.store.coins[member])
    }
}
