/*
 * Covers a woman's greetings under Robolectric against the test server. One woman and one man are
 * created once per class. Before each test, the server's daily greeting records are cleared, the
 * limit is set to 3, and call state and match preference are reset. The choice() helper opens the
 * message tab's greeting entry and waits until the counts load. The tests then follow the video
 * greeting, the text greeting, the case with none left, and the fate list's first greeting, each
 * checking the server's records or the screen that opens.
 */
package app.sollatix

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.fate.main.MainFateWrapperFragment
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.sollatix.fragment.QuickSollatixLaunchDialog
import com.obvovik.lanling.feature.verify.activity.VerifyHumanActivity
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lanling.feature.voicecall.Phone
import com.obvovik.lanling.start.AppTest
import com.obvovik.lanling.start.PhoneApplication
import com.obvovik.lib_av.AudioStateManager
import com.obvovik.lanling.feature.user.model.UserExtra
import app.user.model.MatchFilter
import `in`.srain.cube.request.JsonData
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A woman's greetings from the message tab's entry (S1, S2, S3, S5) and from the fate list (S6). */
class GreetingTest : AppTest() {

    companion object {
        lateinit var me: String
        lateinit var man: String

        @BeforeClass
        @JvmStatic
        fun logIn() {
            me = server.store.addUser("小兰", "WOMAN", 22).uid
            man = server.store.addUser("阿强", "MAN", 25).uid
            // Every test in the class runs as the woman; the man exists only as the one being
            // greeted.
            PhoneApplication.account = me
            PhoneApplication.accountToken = server.store.login(me)
        }

        @AfterClass
        @JvmStatic
        fun logOut() {
            PhoneApplication.account = ""
            PhoneApplication.accountToken = ""
        }
    }

    @Before
    fun aNewDay() {
        server.main.greeted.clear()
        server.main.videoGreeted.clear()
        // With 3 per day, each test starts with 3 text and 3 video greetings left unless it
        // changes this.
        server.main.greetingsPerDay = 3
        // a new process: the user is in no call, with no fate preference chosen by an earlier test
        AudioStateManager.updateState(null)
        // An empty map gives a match preference with nothing chosen.
        UserExtra.getInstance().preference = MatchFilter(JsonData.newMap())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun forgetTheCounts() {
        // These dialog fields are accessed through the class, so they live on past one test and
        // are zeroed here.
        QuickSollatixChoiceDialog.availableNum = 0
        QuickSollatixChoiceDialog.videoAvailableNum = 0
        QuickSollatixChoiceDialog.countDown = null
        SollatixVerifyDialog.source = null
        // nor with the greeting's call
        AudioStateManager.updateState(null)
    }

    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id)!!.text.toString()

    private inline fun <reified T : Fragment> shown(main: MainActivity): T {
        var found: T? = null
        // Reified T lets the fragment list be filtered by type at run time. The wait ends only
        // once the fragment has built its view, so callers can find views inside it right away.
        idleUntil { found = main.supportFragmentManager.fragments.firstOrNull { it is T } as T?; found?.view != null }
        return found!!
    }

    /** She starts the app, turns to the message tab and taps the greeting entry once it counts: the choice. */
    private fun choice(): Pair<MainActivity, QuickSollatixChoiceDialog> {
        val main = startAs(me, "\"sex\":\"WOMAN\",")
        main.findViewById<View>(R.id.bottom_button_message)!!.performClick()
        // The count label fills in once the counts arrive; tapping before that could open the
        // choice dialog with no counts.
        idleUntil { main.findViewById<TextView>(R.id.sollatixNum)?.text?.isNotEmpty() == true }
        tap(main.findViewById(R.id.sollatix)!!)
        val choice = shown<QuickSollatixChoiceDialog>(main)
        idleUntil { text(choice, R.id.text_times).isNotEmpty() }
        return main to choice
    }

    @Test
    fun theEntryCountsTheGreetingsLeftAndAVideoGreetingCallsARecommendedMan() {
        // Stands for the man's side; the invite is read from its messages below.
        val phone = Phone(man)
        val (main, choice) = choice()
        // With 3 of each kind left, each row in the dialog shows 3 and the entry shows 6, the two
        // added.
        assertEquals("剩余6次", main.findViewById<TextView>(R.id.sollatixNum)!!.text.toString())
        assertEquals("剩余3次", text(choice, R.id.video_times))
        assertEquals("剩余3次", text(choice, R.id.text_times))

        tap(choice.requireView().findViewById(R.id.video_sollatix)!!)
        val launch = shown<QuickSollatixLaunchDialog>(main)
        tap(launch.requireView().findViewById(R.id.checkRule)!!)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { app.peekNextStartedActivity() != null }
        val call = open(VideoCallActivity::class.java, app.nextStartedActivity)
        idleUntil { phone.messages.isNotEmpty() }
        val invite = phone.messages[0]
        assertEquals("invite", invite.getString("action"))
        assertEquals("videoCallSollatix", JSONObject(invite.getString("payload")).getString("scenario"))
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.voice_call_layout)!!.visibility)
        // Exactly one sender must be on record, and that sender must have video-greeted only the
        // man.
        assertEquals(setOf(man), server.main.videoGreeted.values.single())
    }

    @Test
    fun textGreetingsGoToTheChosenMenWithHerMessage() {
        val other = server.store.addUser("阿明", "MAN", 26).uid
        val (main, choice) = choice()
        tap(choice.requireView().findViewById(R.id.text_sollatix)!!)
        val greet = shown<QuickSollatixDialogFragment>(main)
        idleUntil { greet.adapter.items.size >= 2 }
        val rows = greet.requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
        // RecyclerView makes no child views until it is measured and laid out; the 2000-pixel
        // height is meant to fit every row.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 2000)
        // she leaves the other man out; with no message she cannot send
        tap(rows.getChildAt(greet.adapter.items.indexOfFirst { it.user.uid == other }))
        val button = greet.requireView().findViewById<View>(R.id.button)!!
        assertFalse(button.isEnabled)
        greet.requireView().findViewById<EditText>(R.id.extraString)!!.setText("你好呀")
        assertTrue(button.isEnabled)

        tap(button)
        idleUntil { ShadowToast.showedToast("打招呼已发送") }
        // Exactly one sender must be on record for the day.
        val greeted = server.main.greeted.values.single()
        assertTrue(greeted.contains(man))
        assertFalse(greeted.contains(other))
        // The text count drops by the number of men greeted: with only the man greeted, 3 − 1
        // gives "剩余2次".
        idleUntil { text(choice, R.id.text_times) == "剩余${3 - greeted.size}次" }
    }

    @Test
    fun withNoGreetingsLeftTheTextGreetingSaysWhenTheyRenew() {
        // A limit of zero leaves no text greetings, so the entry must refuse them.
        server.main.greetingsPerDay = 0
        val (main, choice) = choice()
        assertEquals("剩余0次", text(choice, R.id.text_times))
        tap(choice.requireView().findViewById(R.id.text_sollatix)!!)
        val notice = shown<SollatixNotAccessDialog>(main)
        // The notice must carry a renewal time and show it as text.
        assertTrue(notice.timestamp > 0)
        idleUntil { text(notice, R.id.time).isNotEmpty() }
        // The greeting list must not open behind the notice.
        assertTrue(main.supportFragmentManager.fragments.none { it is QuickSollatixDialogFragment })
    }

    @Test
    fun herFirstGreetingOnTheFateListAsksHerToVerifyHerself() {
        val main = startAs(me, "\"sex\":\"WOMAN\",")
        idleUntil { main.findViewById<View>(R.id.main_tab_fate_view_pager) != null }
        val pager = main.findViewById<ViewPager>(R.id.main_tab_fate_view_pager)!!
        // The second page of the fate pager holds the list used here.
        pager.currentItem = 1
        val page = (pager.adapter as app.base.GiftPagerAdapter).getItem(1)
        idleUntil { page.view != null }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
        // The list fills in as data arrives, so each call lays it out again and searches the rows
        // afresh. The 20000-pixel height lets every row be laid out.
        val row = {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 20000)
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.name)!!.text.toString() == "阿强" }
        }
        idleUntil { row() != null }
        tap(row()!!.findViewById(R.id.sollatix_button)!!)
        // the greeting's animation, which the config names, plays once over the list
        val fate = main.supportFragmentManager.fragments.filterIsInstance<MainFateWrapperFragment>().single()
        // loops == 1 means the animation is set to play once.
        idleUntil { fate.requireView().findViewById<SVGAImageView>(R.id.sollatix_svga)!!.loops == 1 }
        val verify = shown<SollatixVerifyDialog>(main)
        tap(verify.requireView().findViewById(R.id.button)!!)
        // The verification page must be told that it was opened from the fate list's greeting.
        assertEquals("fate_list_sollatix", follow(main, VerifyHumanActivity::class.java).intent.getStringExtra("key_page_from"))
    }
}
