/*
 * Follows the invite flow end to end. A friend signs up with the user's code over HTTP. The user
 * then opens the invite screen from the fate tab's get-coins entry and sees the friend and the
 * invite count. Finally she goes through withdrawing the earnings stored in her profile, checking
 * the amount on the withdraw page and in the confirmation.
 */
package app.invite

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.font.ApiUrls
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.invite.activity.InviteActivity
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawActivity
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawInfoActivity
import com.obvovik.lanling.start.AppTest
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test

/** Invite friends, from the fate tab's get-coins entry: the users who signed up with one's code, and the earnings. */
class InviteTest : AppTest() {

    @Test
    fun theGetCoinsEntryShowsWhoSignedUpWithOnesCodeAndWithdrawsTheEarnings() {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        // 12.5 is shown as 12.50 available on the withdraw page, but only 12 appears in the
        // withdrawal confirmation at the end.
        server.store.profiles[uid]!!["inviteMoney"] = "12.5"
        val friend = server.store.addUser("阿强", "MAN", 25).uid
        // he signs up with her invite code, as the sign-up page sends it
        val signUp = URL(server.url() + ApiUrls.USER_PROFILE_SET + "?inviteCode=$uid").openConnection() as HttpURLConnection
        signUp.setRequestProperty("Access-Token", server.store.login(friend))
        assertEquals(200, signUp.responseCode)

        val main = startAs(uid)
        idleUntil { main.findViewById<View>(R.id.iv_get_coin) != null }
        tap(main.findViewById(R.id.iv_get_coin)!!)
        val invite = follow(main, InviteActivity::class.java)
        val rows = invite.findViewById<RecyclerView>(R.id.recyclerview)!!
        // Both the single row and inviteIndex must be in before the name and the count are read.
        idleUntil { rows.childCount == 1 && invite.inviteIndex != null }
        assertEquals("阿强", rows.getChildAt(0).findViewById<TextView>(R.id.user_name)!!.text.toString())
        assertEquals("已邀请 1 人", invite.findViewById<TextView>(R.id.invite_count)!!.text.toString())

        invite.findViewById<View>(R.id.invite_withdraw)!!.performClick()
        val withdraw = follow(invite, InviteWithdrawActivity::class.java)
        // The withdraw page loads its own inviteIndex before its amount is read.
        idleUntil { withdraw.inviteIndex != null }
        assertEquals("可提现 12.50 元", withdraw.findViewById<TextView>(R.id.invite_money)!!.text.toString())
        withdraw.findViewById<EditText>(R.id.user_name)!!.setText("王小兰")
        withdraw.findViewById<EditText>(R.id.user_account)!!.setText("13800000000")
        withdraw.findViewById<View>(R.id.confirm_button)!!.performClick()
        val info = follow(withdraw, InviteWithdrawInfoActivity::class.java)
        assertEquals("提现 12 元至 王小兰（13800000000）", info.findViewById<TextView>(R.id.withdraw_info)!!.text.toString())
    }
}
