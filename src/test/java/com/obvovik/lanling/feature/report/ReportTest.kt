/*
 * Drives the app from a logged-in user's mine tab to the follow list, then to a followed user's
 * page, his chat and the report screen. It then fills the report, adds a gallery picture and
 * submits it, and checks the feedback the in-process server stored. It inherits startAs, follow,
 * open, tap, idleUntil and the server from AppTest. The steps must run in this order, since each
 * screen is reached only from the activity the step before started.
 */
package com.obvovik.lanling.feature.report

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import com.obvovik.lanling.feature.friend.activity.FriendListActivity
import com.obvovik.lanling.feature.report.activity.ReportActivity
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity
import com.obvovik.lanling.start.AppTest
import com.obvovik.lanling.widget.photo.PhotoActivity
import com.obvovik.media.matisse.internal.entity.SelectionResult
import java.io.File
import lanling.server.MiscEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ReportTest : AppTest() {

    /**
     * J46: from a followed user's page, his chat's report button opens the report; a picture is
     * added from the gallery and seen full size, and the report the server keeps holds the text
     * and the uploaded picture.
     */
    @Test
    fun aUserIsReportedFromHisChatWithAPicture() {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val him = server.store.addUser("阿明", "MAN", 25).uid
        // The follow is written while holding the store's monitor; computeIfAbsent creates uid's
        // set when he follows nobody yet.
        synchronized(server.store) { server.store.follows.computeIfAbsent(uid) { HashSet() }.add(him) }
        val main = startAs(uid)
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        idleUntil { main.findViewById<View>(R.id.clFollow)?.isShown == true }
        main.findViewById<View>(R.id.clFollow)!!.performClick()
        val list = follow(main, FriendListActivity::class.java)
        val pager = list.findViewById<ViewPager>(R.id.view_pager)!!
        // A lambda rather than a value: the pager's page 1 fragment and its list are looked up
        // again on each call, because they may not exist or have rows until the looper has run.
        val follows = { (pager.adapter as GiftPagerAdapter).getItem(1).requireView().findViewById<RecyclerView>(R.id.recycler_view)!! }
        idleUntil { follows().getChildAt(0) != null }
        follows().getChildAt(0).performClick()
        val page = follow(list, UserActivity::class.java)
        tap(page.findViewById(R.id.av_call)!!)
        val chat = follow(page, ChatActivity::class.java)
        // the button reports the chat's user once the chat has loaded
        val risk = chat.findViewById<View>(R.id.risk)!!
        // The tap is repeated inside the wait: a tap made before the chat has loaded starts
        // nothing, so each round taps again until some activity has been started.
        idleUntil { tap(risk); shadowOf(chat).peekNextStartedActivity() != null }
        val report = follow(chat, ReportActivity::class.java)

        val submit = report.findViewById<Button>(R.id.submitButton)!!
        // nothing written yet: nothing to send
        assertFalse(submit.isEnabled)
        report.findViewById<EditText>(R.id.reportEdit)!!.setText("骗我充值")
        // The counter shows the text's length over the limit: 骗我充值 is four characters, giving
        // 4/200.
        assertEquals("4/200", report.findViewById<TextView>(R.id.textCountDesc)!!.text.toString())

        val app = RuntimeEnvironment.getApplication()
        // Storage and camera permissions are granted before the picture cell is tapped and the
        // picker opened.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val pictures = report.findViewById<RecyclerView>(R.id.reportImageRecyclerview)!!
        // Before any picture is chosen the list holds a single cell, which is tapped to open the
        // picker.
        idleUntil { pictures.childCount == 1 }
        pictures.getChildAt(0).performClick()
        // The picker is built from the intent the report screen started, so it runs as a real
        // activity.
        val selector = open(MediaMatisseActivity::class.java, shadowOf(app).nextStartedActivity)
        idleUntil { shadowOf(selector).peekNextStartedActivityForResult() != null }
        val file = File.createTempFile("proof", ".png")
        // An 8 by 8 ARGB bitmap is written as a PNG, giving the picker's result a real file to
        // hand back.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Delivers RESULT_OK to the request the picker started for a result, with a
        // SelectionResult under extra_result_selection, as if a picture had been chosen there.
        shadowOf(selector).receiveResult(shadowOf(selector).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_result_selection", SelectionResult(file.path)))
        idleUntil { pictures.childCount == 2 }
        tap(pictures.getChildAt(0).findViewById(R.id.image)!!)
        val photo = follow(report, PhotoActivity::class.java)
        // The preview pager counts only the one chosen picture.
        assertEquals(1, photo.findViewById<ViewPager>(R.id.view_pager)!!.adapter!!.count)

        tap(submit)
        idleUntil { report.isFinishing }
        // feedbacks is read under the MiscEndpoints instance's lock; single() fails if the submit
        // stored no report or more than one.
        val feedback = synchronized(MiscEndpoints.of(server)) { MiscEndpoints.of(server).feedbacks.single() }
        assertEquals(him, feedback.about)
        assertEquals("骗我充值", feedback.messages[0].getString("text"))
        // The report keeps the text first and the picture second, and the picture is a URL under
        // the server's /oss/report/ path, so it was uploaded before the report went out.
        assertTrue(feedback.messages[1].getString("image").startsWith(server.url() + "/oss/report/"))
    }
}
