/*
 * Tests the income screens end to end against the fake server, through the AppTest helpers.
 * income() gives the user points by recording a gift she received, marks her real-name
 * verification as passed and opens her income from the mine tab. exchangeList() then opens the
 * exchange list from there. One test exchanges points for coins. The other walks a withdrawal
 * through the face check, the protocol consent, account binding and the success screen, and then
 * checks the fee notice. The uid field is set by income() and read by both tests for their lookups
 * in the server's store.
 */
package com.obvovik.lanling.feature.coin.income

import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.coin.activity.CoinExchangeDetailActivity
import com.obvovik.lanling.feature.coin.activity.CoinExchangeListActivity
import com.obvovik.lanling.feature.coin.activity.CoinExchangeSuccessActivity
import com.obvovik.lanling.feature.coin.activity.CoinIncomeActivity
import com.obvovik.lanling.feature.coin.activity.WithdrawBindInfoActivity
import com.obvovik.lanling.feature.verify.activity.VerifyHumanActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.start.AppTest
import lanling.server.CoinEndpoints
import lanling.server.MiscEndpoints
import lanling.server.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** One's income: points from gifts received, exchanged for coins or withdrawn to a bound account. */
class IncomeTest : AppTest() {

    /**
     * Empty until income() runs; the tests read it afterwards to look up coins, profiles and face
     * passes in the server's store.
     */
    private var uid = ""

    /**
     * A woman who has received gifts worth `coins` and passed the real-name verification opens her
     * income from the mine tab.
     */
    private fun income(coins: Long): CoinIncomeActivity {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val fan = server.store.addUser("阿明", "MAN", 25).uid
        // The value of the gifts she received becomes her point balance: a gift worth 1200 shows
        // as "1200" points.
        server.store.giftsGiven.add(Store.GiftGiven(fan, uid, coins, System.currentTimeMillis()))
        // This profile key stands for the real-name verification. It is separate from the "verify"
        // key that the face check sets later in the withdrawal test.
        server.store.profiles[uid]!!["verifyResult"] = "success"
        val main = startAs(uid)
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)!!
        // The mine tab is the pager's page 4. The test waits until that page's fragment has a view
        // before looking up the income row inside it.
        idleUntil { pager.currentItem == 4 && (pager.adapter as GiftPagerAdapter).getItem(4).view != null }
        tap((pager.adapter as GiftPagerAdapter).getItem(4).requireView().findViewById(R.id.income_layout)!!)
        val income = follow(main, CoinIncomeActivity::class.java)
        // The balance text stays empty until the balance request returns, so waiting on it means
        // the screen has loaded.
        idleUntil { income.findViewById<TextView>(R.id.point_balance)!!.text.isNotEmpty() }
        return income
    }

    private fun exchangeList(income: CoinIncomeActivity): RecyclerView {
        tap(income.findViewById(R.id.button)!!)
        val list = follow(income, CoinExchangeListActivity::class.java).findViewById<RecyclerView>(R.id.recycler_view)!!
        // The tests tap rows by child index, so the list must have both items and a laid-out first
        // child before they start.
        idleUntil { list.adapter!!.itemCount > 0 && list.getChildAt(0) != null }
        return list
    }

    /** The fee notice the exchange list shows, if any. */
    private fun feeNotice(list: RecyclerView) =
        (list.context as CoinExchangeListActivity).supportFragmentManager.fragments.filterIsInstance<LanLingNormalDialog>().firstOrNull()

    @Test
    fun pointsFromGiftsReceivedAreExchangedForCoinsAtTheStatedRate() {
        val income = income(1200)
        assertEquals("1200", income.findViewById<TextView>(R.id.point_balance)!!.text.toString())
        val list = exchangeList(income)
        // "100积分兑换10金币"
        tap(list.getChildAt(0).findViewById(R.id.button)!!)
        // Row 0 trades 100 points for 10 coins, so 1200 points become 10 coins with 1100 points
        // left.
        idleUntil { server.store.coins[uid] == 10L }
        assertEquals(10L, server.store.coins[uid])
        val balance = (list.context as CoinExchangeListActivity).findViewById<TextView>(R.id.balance)!!
        idleUntil { balance.text.contains("1100") }
        assertTrue(balance.text.contains("1100"))
    }

    @Test
    fun aWithdrawalIsRecordedOnceTheFaceCheckPassedTheProtocolIsAgreedAndAnAccountBound() {
        val income = income(6000)
        val list = exchangeList(income)
        // No fee notice before any withdrawal; compare the check at the end of the withdrawal
        // test.
        assertNull(feeNotice(list))
        // "提现50元" asks for the face check first; the verification service passes her face
        tap(list.getChildAt(3).findViewById(R.id.button)!!)
        val exchange = list.context as CoinExchangeListActivity
        // Row 3 is a 50-yuan withdrawal. For a user whose face is not yet checked it first opens
        // an alert dialog asking for the check.
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("提现前需完成真人认证", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The main looper is idled so the start of the verification screen, triggered by the
        // positive button, is queued before follow() looks for it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val verify = follow(exchange, VerifyHumanActivity::class.java)
        val start = verify.findViewById<Button>(R.id.button)!!
        idleUntil { start.text.toString() == "开始认证" }
        // The face pass is recorded before the tap so the verification service passes her. The
        // camera permission is granted so the start is not held up by a permission request.
        MiscEndpoints.of(server).facesPassed.add(uid)
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        tap(start)
        idleUntil { verify.isFinishing }
        // A passed face check writes "verify" into her profile, and that lets the same row open
        // its detail on the next tap.
        assertEquals("success", server.store.profiles[uid]!!["verify"])

        // she is verified now, so its detail opens (a tap a while later: the button takes one tap in 500 ms)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        tap(list.getChildAt(3).findViewById(R.id.button)!!)
        idleUntil { org.robolectric.Shadows.shadowOf(exchange).peekNextStartedActivity() != null }
        val detail = follow(exchange, CoinExchangeDetailActivity::class.java)
        val consent = { detail.supportFragmentManager.fragments.filterIsInstance<LanLingNormalDialog>().firstOrNull()?.view }
        idleUntil { consent() != null }
        tap(consent()!!.findViewById(R.id.primary_button)!!)
        // The consent dialog's primary button records the protocol acceptance on the server.
        idleUntil { CoinEndpoints.of(server).protocolAccepted.isNotEmpty() }

        tap(detail.findViewById(R.id.action_ali)!!)
        val bind = follow(detail, WithdrawBindInfoActivity::class.java)
        val button = bind.findViewById<View>(R.id.action_button)!!
        bind.findViewById<EditText>(R.id.real_name)!!.setText("王小兰")
        bind.findViewById<EditText>(R.id.cert_no)!!.setText("110101199001011234")
        bind.findViewById<EditText>(R.id.phone_num)!!.setText("13800000000")
        // three fields of four: nothing to send yet
        assertFalse(button.isEnabled)
        bind.findViewById<EditText>(R.id.account_no)!!.setText("lan@example.com")
        assertTrue(button.isEnabled)
        tap(button)
        idleUntil { bind.isFinishing }

        // back on the withdrawal, the account bound shows and is chosen
        opened.last { it.get() === detail }.pause().stop().restart().resume()
        // The lifecycle cycle above brings the detail screen back to the front as returning from
        // the bind screen would, and the test waits for the bound account to show there.
        idleUntil { detail.findViewById<TextView>(R.id.info_ali)!!.text.toString() == "lan@example.com" }
        tap(detail.findViewById(R.id.button)!!)
        idleUntil { org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null }
        val success = follow(detail, CoinExchangeSuccessActivity::class.java)
        assertEquals("提现申请已提交", success.findViewById<TextView>(R.id.result_message)!!.text.toString())
        // single() also asserts that exactly one withdrawal was recorded, for the 50 yuan of row 3
        // and the account just bound.
        val withdrawal = CoinEndpoints.of(server).withdrawals.single()
        assertEquals(50, withdrawal.getInt("yuan"))
        assertEquals("lan@example.com", withdrawal.getString("accountNo"))

        // one who has withdrawn is told of the fee on the exchange list
        val again = exchangeList(income)
        // Once she has withdrawn, reopening the exchange list shows the fee notice, which was
        // absent at the start of the test.
        idleUntil { feeNotice(again)?.view != null }
        assertEquals("提现说明", feeNotice(again)!!.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
    }
}
