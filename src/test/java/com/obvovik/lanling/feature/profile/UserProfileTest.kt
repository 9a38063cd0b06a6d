/*
 * Exercises one's own profile page: a field picked from a single-choice picker, an album photo
 * added through the media selector and deleted, the name edited, a profession chosen and a WeChat
 * id bound, each checked against the test server store. profile seeds a user, opens the mine tab,
 * waits for its page view, taps the edit tip and follows to UserProfileActivity, recording the uid
 * the checks use. The later tests cycle the page's controller from opened through stop and
 * restart, and then expect the saved value on the page.
 */
package com.obvovik.lanling.feature.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import app.view.dialog.picker.single.PickerSingleBottomSheetDialog
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.profile.activity.BindWechatActivity
import com.obvovik.lanling.feature.profile.activity.UserNameEditActivity
import com.obvovik.lanling.feature.profile.activity.UserProfessionChooseActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.feature.profile.activity.UserProfileActivity
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity
import com.obvovik.lanling.start.AppTest
import com.obvovik.media.matisse.internal.entity.SelectionResult
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class UserProfileTest : AppTest() {

    /**
     * Set by profile; each test reads the server store with it.
     */
    private var uid = ""

    /** The mine tab's edit button opens one's own profile once it has loaded. */
    private fun profile(): UserProfileActivity {
        uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val main = startAs(uid)
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)!!
        // Page 4 is the mine tab, and its fragment's view must exist, since the edit tip is looked
        // up in it.
        idleUntil { pager.currentItem == 4 && (pager.adapter as GiftPagerAdapter).getItem(4).view != null }
        tap((pager.adapter as GiftPagerAdapter).getItem(4).requireView().findViewById(R.id.edit_tip)!!)
        val page = follow(main, UserProfileActivity::class.java)
        // the class's first start may take longer than one wait on a loaded machine
        if (runCatching { idleUntil { page.findViewById<View>(R.id.album_add)!!.tag != null } }.isFailure) idleUntil { page.findViewById<View>(R.id.album_add)!!.tag != null }
        return page
    }

    /** J25: a field is chosen from its picker; a photo is added to the album, then deleted. */
    @Test
    fun aFieldIsChosenAndAnAlbumPhotoAddedThenDeleted() {
        val page = profile()
        // The first row of the field list; its chosen value is stored under "height".
        val height = page.findViewById<ViewGroup>(R.id.field_list)!!.getChildAt(0)
        tap(height)
        val picker = ShadowDialog.getLatestDialog() as PickerSingleBottomSheetDialog
        // Position 3 of the picker list gives "170cm", both in the row and in the store.
        picker.findViewById<ListView>(android.R.id.list)!!.let { it.performItemClick(it, 3, 3L) }
        idleUntil { height.findViewById<TextView>(R.id.field_value)!!.text.toString() == "170cm" }
        assertEquals("170cm", server.store.profiles[uid]!!["height"])

        val app = RuntimeEnvironment.getApplication()
        // Storage and camera permissions are granted before the add tap.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        tap(page.findViewById(R.id.album_add)!!)
        // The selector is built from the intent the application recorded as started.
        val selector = open(MediaMatisseActivity::class.java, shadowOf(app).nextStartedActivity)
        idleUntil { shadowOf(selector).peekNextStartedActivityForResult() != null }
        val file = File.createTempFile("album", ".png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answers the selector's pending request as if a file was picked: a temporary 8×8 PNG
        // wrapped in SelectionResult under "extra_result_selection".
        shadowOf(selector).receiveResult(shadowOf(selector).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_result_selection", SelectionResult(file.path)))
        val album = page.findViewById<RecyclerView>(R.id.album_list)!!
        idleUntil { album.adapter!!.itemCount == 1 }
        // Photos are stored as a JSON array string; adding one gives one entry.
        assertEquals(1, org.json.JSONArray(server.store.profiles[uid]!!["photos"]).length())

        // Measures and lays out the list at exactly 1080×400 so that it creates child views;
        // without a layout, getChildAt(0) has nothing to tap.
        album.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        album.layout(0, 0, 1080, 400)
        // Tapping the photo opens an AlertDialog whose first item deletes it, leaving "[]" in the
        // store.
        tap(album.getChildAt(0))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0L) }
        idleUntil { album.adapter!!.itemCount == 0 }
        assertEquals("[]", server.store.profiles[uid]!!["photos"])
    }

    /** J26: the name row opens the name page; an empty name is refused, a new one saved and shown. */
    @Test
    fun theNameIsChangedOnItsPage() {
        val page = profile()
        tap(page.findViewById(R.id.name_row)!!)
        val edit = follow(page, UserNameEditActivity::class.java)
        val text = edit.findViewById<EditText>(R.id.edit_text)!!
        // An empty name with save gives a toast and keeps the page open.
        text.setText("")
        shadowOf(edit).clickMenuItem(R.id.save)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())

        text.setText("兰兰")
        // The counter shows the text length over 10: two characters give "2/10", five give "5/10".
        assertEquals("2/10", edit.findViewById<TextView>(R.id.length_desc)!!.text.toString())
        text.setText("小兰在这里")
        assertEquals("5/10", edit.findViewById<TextView>(R.id.length_desc)!!.text.toString())
        shadowOf(edit).clickMenuItem(R.id.save)
        idleUntil { edit.isFinishing }
        assertEquals("小兰在这里", server.store.users[uid]!!.name)
        // Cycles the last controller whose activity is this page; the new name must then be shown.
        opened.last { it.get() === page }.pause().stop().restart().resume()
        idleUntil { page.findViewById<TextView>(R.id.name_value)!!.text.toString() == "小兰在这里" }
    }

    /** J27: the profession row opens the professions; a sub-profession of the second is saved and shown. */
    @Test
    fun aProfessionIsChosen() {
        val page = profile()
        tap(page.findViewById(R.id.profession_row)!!)
        val choose = follow(page, UserProfessionChooseActivity::class.java)
        val professions = choose.findViewById<RecyclerView>(R.id.profession_recyclerview)!!
        val subs = choose.findViewById<RecyclerView>(R.id.sub_profession_recyclerview)!!
        // Four professions must be laid out and some sub-professions present before the second
        // profession is tapped; it has two subs, and the first is saved as "教师".
        idleUntil { professions.childCount == 4 && subs.childCount > 0 }
        tap(professions.getChildAt(1).findViewById(R.id.profession_name)!!)
        idleUntil { subs.adapter!!.itemCount == 2 && subs.getChildAt(0) != null }
        tap(subs.getChildAt(0).findViewById(R.id.sub_profession_name)!!)
        idleUntil { choose.isFinishing }
        assertEquals("教师", server.store.profiles[uid]!!["profession"])
        opened.last { it.get() === page }.pause().stop().restart().resume()
        idleUntil { page.findViewById<TextView>(R.id.profession_value)!!.text.toString() == "教师" }
    }

    /**
     * J28: the WeChat row offers the number the account registered with; "是" takes it, and the id
     * is saved; an empty id is refused.
     */
    @Test
    fun theWechatIdIsBound() {
        val page = profile()
        // Set after the page has opened and before the WeChat row is tapped.
        server.store.profiles[uid]!!["cellphone"] = "13800000001"
        tap(page.findViewById(R.id.wechat_row)!!)
        val bind = follow(page, BindWechatActivity::class.java)
        val text = bind.findViewById<EditText>(R.id.edit_text)!!
        // Saving with the field empty gives a toast.
        shadowOf(bind).clickMenuItem(R.id.save)
        idleUntil { ShadowToast.getTextOfLatestToast() == "请输入微信号" }

        var confirm: LanLingNormalDialog? = null
        // confirm is assigned inside the condition, so once the wait ends it holds the dialog,
        // with its view; its primary button fills the field with the cellphone.
        idleUntil { confirm = bind.supportFragmentManager.findFragmentByTag(LanLingNormalDialog.TAG) as LanLingNormalDialog?; confirm?.view != null }
        tap(confirm!!.requireView().findViewById(R.id.primary_button)!!)
        assertEquals("13800000001", text.text.toString())
        shadowOf(bind).clickMenuItem(R.id.save)
        idleUntil { bind.isFinishing }
        assertEquals("13800000001", server.store.profiles[uid]!!["wechat"])
    }
}
