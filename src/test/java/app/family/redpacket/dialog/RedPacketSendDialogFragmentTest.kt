/*
 * Runs the red packet send dialog under Robolectric against a local ApiServer and checks two
 * things: what the dialog shows, and the coin balance the server keeps. setUp points the app at
 * the server and puts a freshly logged-in user into the static UserData.MessageFilter fields.
 * tearDown clears those fields again, so no session reaches another test. Each test opens the
 * dialog with show() and clicks send. It then polls with waitUntil until the server's answer has
 * reached the dialog.
 */
package app.family.redpacket.dialog

import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import com.obvovik.lanling.R
import lanling.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RedPacketSendDialogFragmentTest {

    private lateinit var server: ApiServer
    private lateinit var uid: String

    @Before
    fun setUp() {
        server = ApiServer()
        // commit() writes at once, so the host is stored before the dialog makes its first
        // request.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        // Reset both here and in tearDown, so every test starts from the same value whatever an
        // earlier test left.
        ApiEndpoints.currentUrl = ""
        uid = server.store.addUser("小兰", "WOMAN", 20).uid
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
    }

    @After
    fun tearDown() {
        server.stop()
        ApiEndpoints.currentUrl = ""
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    @Test
    fun blankFieldsSendTheSuggestedRedPacketFromTheBalance() {
        // 150 coins before sending and 50 after: the suggested packet costs 100.
        server.store.coins[uid] = 150L
        val (activity, dialog) = show()
        // The hint is awaited first, so the blank fields are sent only once the dialog has its
        // suggestion.
        waitUntil { dialog.requireView().findViewById<EditText>(R.id.coin_amount_edit_text)!!.hint != null }

        dialog.requireView().findViewById<Button>(R.id.send_button)!!.performClick()
        waitUntil { !dialog.isAdded }

        assertFalse(dialog.isAdded)
        assertEquals(50L, server.store.coins[uid])
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun tooFewCoinsKeepTheBalanceAndSayWhy() {
        val (_, dialog) = show()
        dialog.requireView().findViewById<EditText>(R.id.coin_amount_edit_text)!!.setText("20")
        dialog.requireView().findViewById<EditText>(R.id.amount_edit_text)!!.setText("2")

        dialog.requireView().findViewById<Button>(R.id.send_button)!!.performClick()
        // The refusal appears in a result dialog held by this dialog's child fragment manager, not
        // the activity's.
        waitUntil { dialog.childFragmentManager.findFragmentByTag(RedPacketSendResultDialog.TAG) != null }

        assertNotNull(dialog.childFragmentManager.findFragmentByTag(RedPacketSendResultDialog.TAG))
        assertEquals(0L, server.store.coins[uid])
        assertTrue(dialog.requireView().findViewById<Button>(R.id.send_button)!!.isEnabled)
    }

    /**
     * The looper is idled so the pending fragment transaction has committed before the dialog is
     * looked up by its tag.
     */
    private fun show(): Pair<FragmentActivity, RedPacketSendDialogFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RedPacketSendDialogFragment.show(activity.supportFragmentManager, "family-1", "family")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(RedPacketSendDialogFragment.TAG)
        return activity to dialog as RedPacketSendDialogFragment
    }

    /**
     * Checks up to 100 times, 40 ms apart, so about 4 s at most. The sleep lets background threads
     * answer, and the idle delivers what they posted to the main looper. A timeout returns quietly
     * and leaves the failure to the assertions after it.
     */
    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) break
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
