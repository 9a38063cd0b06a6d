/*
 * Drives the family hall through its screens under Robolectric against the test server. FamilyTest
 * opens the hall the way a user reaches it, from the mine tab's family row, and picks one tab's
 * list out of the hall's pager. FamilyHallTest seeds users and families through server.store and
 * server.family, then checks both what the screens show and what the server recorded. hallList
 * reads fragments that only exist once the hall is open, so each test calls openHallAsUser first.
 * The family objects asserted on afterwards are the ones the server changes when the app's
 * requests arrive.
 */
package com.obvovik.lanling.feature.family

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.activity.FamilyProfileActivity
import com.obvovik.lanling.feature.family.activity.FamilyProfileEditActivity
import com.obvovik.lanling.start.AppTest
import io.reactivex.plugins.RxJavaPlugins
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import com.obvovik.lanling.feature.family.chest.ChestLotteryCoinBottomDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Opening the family hall as the app does, for the family tests. */
abstract class FamilyTest : AppTest() {

    /** A logged-in user with a profile starts the app and taps the mine tab's family row: the hall opens. */
    fun openHallAsUser(uid: String, fields: String = ""): FamilyHallActivity {
        // fields defaults to empty; the verification test passes a JSON member ending in a comma,
        // which is handed on to startAs unchanged.
        val main = startAs(uid, fields)
        // Clears any handler that replaced RxJava's computation scheduler, so work scheduled on it
        // from here on goes to the default computation scheduler rather than a substituted one.
        RxJavaPlugins.setComputationSchedulerHandler(null)
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        // the row opens the hall once the tab's data came (the visitors counted)
        idleUntil { main.findViewById<TextView>(R.id.visitor_count)?.text?.isNotEmpty() == true }
        // follow then hands back the FamilyHallActivity that this click starts.
        main.findViewById<View>(R.id.family_layout)!!.performClick()
        return follow(main, FamilyHallActivity::class.java)
    }

    /** The list of the hall's tab (0 all, 1 day, 2 week, 3 footprint), once it shows rows. */
    fun hallList(hall: FragmentActivity, tab: Int): RecyclerView {
        // The hall's first fragment hosts the tab pages as its child fragments, in the same order
        // as the tabs, so pages[tab] is the page for pager item tab.
        val pages = hall.supportFragmentManager.fragments[0].childFragmentManager.fragments
        val pager = hall.findViewById<ViewPager>(R.id.view_pager)!!
        // The pager is switched first, so the chosen page becomes the current one before its list
        // is looked up.
        pager.currentItem = tab
        val list = (pages[tab] as Fragment).requireView().findViewById<RecyclerView>(R.id.hot_family_recyclerview)!!
        // A tab whose list stays empty never satisfies this wait, so callers only ask for tabs
        // that have at least one family.
        idleUntil { list.childCount > 0 }
        return list
    }
}

class FamilyHallTest : FamilyTest() {

    @Test
    fun theHallListsTheFamiliesVisitsOneAsAGuestAndOpensARankedOnesProfile() {
        // The owner is a separate account, so the user who opens the hall belongs to no family;
        // create returns the family object whose members map is asserted on below.
        val owner = server.store.addUser("族长", "MAN", 30).uid
        val family = server.family.create(owner, "蓝翎之家")
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val hall = openHallAsUser(uid)

        // the user is in no family: no "my family" card
        assertEquals(View.GONE, hall.findViewById<View>(R.id.my_family_layout)!!.visibility)
        // With a single family seeded, the first row of the all tab can only be that family.
        val all = hallList(hall, 0)
        val row = all.getChildAt(0)
        assertEquals("蓝翎之家", row.findViewById<TextView>(R.id.family_name)!!.text.toString())
        row.findViewById<View>(R.id.family_visit_button)!!.performClick()
        // The visit button makes the server record the user in members; waiting on that entry
        // keeps the role check from running before the request is answered.
        idleUntil { family.members[uid] != null }
        assertEquals("guest", family.members[uid])

        // the visit is kept: the footprint tab lists the family; a ranked row opens its profile
        val footprints = hall.supportFragmentManager.fragments[0].childFragmentManager.fragments[3].requireView()
        // The footprint page's refresh listener is read from SwipeRefreshLayout's private
        // mListener field and called directly. The page then reloads as it would after a pull,
        // without simulating the gesture, and can list the visit made after the page first loaded.
        val refresh = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(footprints.findViewById(R.id.swipe_refresh_layout)) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Exactly one footprint: the one family just visited.
        assertEquals(1, hallList(hall, 3).adapter!!.itemCount)
        // The day tab's first row is that same family. Its click starts FamilyProfileActivity,
        // which is read back from the shadow's started-activity queue and carries the family's
        // chatId as chat_id.
        hallList(hall, 1).getChildAt(0).performClick()
        val profile = shadowOf(hall).nextStartedActivity
        assertEquals(FamilyProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(family.chatId, profile.getStringExtra("chat_id"))
    }

    @Test
    fun creatingAFamilyAsksForVerificationFirstThenTheEditorCreatesIt() {
        // The avatar is set on the server's user and is also passed to startAs as a JSON field, so
        // the app's own copy of the profile has it too.
        val user = server.store.addUser("小翎", "WOMAN", 23).apply { avatar = "http://127.0.0.1/a.png" }
        val uid = user.uid
        val hall = openHallAsUser(uid, "\"avatar\":\"${user.avatar}\",")
        val create = hall.findViewById<View>(R.id.create_family)!!

        // No verifyResult is on the profile yet, so the click shows a dialog fragment on the
        // hall's first fragment instead of starting the editor; the empty started-activity queue
        // confirms this.
        create.performClick()
        val mainFamily = hall.supportFragmentManager.fragments[0]
        idleUntil { mainFamily.childFragmentManager.fragments.any { it is DialogFragment } }
        assertNotNull(mainFamily.childFragmentManager.fragments.firstOrNull { it is DialogFragment })
        assertNull(shadowOf(hall).nextStartedActivity)

        server.store.profiles[uid]!!["verifyResult"] = "success"
        // Two seconds of main-looper time pass before the second click, the spacing separate taps
        // by a person would have.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        create.performClick()
        idleUntil { shadowOf(hall).peekNextStartedActivity() != null }
        val editor = follow(hall, FamilyProfileEditActivity::class.java)

        // no name: a toast asks for one; with a name, the confirmed family is made and its chat opens
        val submit = editor.findViewById<View>(R.id.submit_button)!!
        // A submit with no name entered must be refused with a toast.
        tap(submit)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请上传家族头像并填写家族名称", ShadowToast.getTextOfLatestToast())
        editor.findViewById<TextView>(R.id.edit_text)!!.text = "翎之家"
        // A second of looper time again separates the two submit clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        submit.performClick()
        // A successful submit asks for confirmation in an AlertDialog; the last AlertDialog shown
        // is the one from this submit, and its positive button confirms.
        idleUntil { ShadowDialog.getShownDialogs().any { it is androidx.appcompat.app.AlertDialog } }
        ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { shadowOf(editor).peekNextStartedActivity() != null }
        // single fails if the user is in no family or in more than one, so this also checks that
        // exactly one family was created for them.
        val family = server.family.families.values.single { it.members[uid] != null }
        assertEquals("翎之家", family.name)
        assertEquals("owner", family.members[uid])
        val chat = follow(editor, com.obvovik.lanling.feature.family.activity.FamilyActivity::class.java)
        assertEquals(family.chatId, chat.intent.getStringExtra("chat_id"))
    }

    /** F14 from the hall: the chest on the "my family" card opens the family's chest lottery. */
    @Test
    fun theMyFamilyCardsChestOpensTheLottery() {
        val owner = server.store.addUser("族长", "WOMAN", 30).uid
        val member = server.store.addUser("阿明", "MAN", 25).uid
        val family = server.family.create(owner, "蓝翎之家")
        // The member is written straight into the server's map, so the user belongs to the family
        // without any request and the hall shows the "my family" card with its chest.
        family.members[member] = "member"
        val hall = openHallAsUser(member)
        val chest = hall.findViewById<View>(R.id.familyChest)!!
        idleUntil { chest.isShown }
        tap(chest)
        // This is a lambda, so each call looks the dialog up again. The fragment is only added
        // after the tap and is null until then.
        val lottery = { hall.supportFragmentManager.findFragmentByTag("ChestLotteryCoinBottomDialog") as ChestLotteryCoinBottomDialog? }
        // The dialog is checked only once it holds a chestOpenEvent, and it must have been opened
        // with this family's id as its family_id argument.
        idleUntil { lottery()?.chestOpenEvent != null }
        assertEquals(family.id, lottery()!!.requireArguments().getString("family_id"))
    }
}
