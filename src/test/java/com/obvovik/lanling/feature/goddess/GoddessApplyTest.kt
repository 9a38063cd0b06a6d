/*
 * Follows a goddess application from the mine tab through GoddessApplyActivity. The server is
 * seeded with a verified profile and three ended video calls, and the page's status texts are
 * checked. An application without a photo is refused, a photo is then picked through the media
 * selector using a real PNG file, and a second application is checked on the server's profile.
 * Profile fields live in server.store.profiles as one map per user, which the test writes before
 * starting and reads afterwards.
 */
package com.obvovik.lanling.feature.goddess

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter
import app.goddess.apply.GoddessApplyActivity
import com.obvovik.media.matisse.internal.entity.SelectionResult
import com.obvovik.lanling.R
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity
import com.obvovik.lanling.start.AppTest
import java.io.File
import java.time.Duration
import lanling.server.CallEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class GoddessApplyTest : AppTest() {

    /**
     * J41: a verified woman with three video calls taps the mine tab's goddess button; the page
     * shows her conditions met, asks for a photo first, and sends the application with the
     * uploaded photo, which the server keeps under review.
     */
    @Test
    fun aWomanWhoMeetsTheConditionsAppliesWithHerPhoto() {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val him = server.store.addUser("阿明", "MAN", 25).uid
        server.store.profiles[uid]!!["verify"] = "success"
        // Three ended video-call orders between the two users are added under a lock on
        // server.calls; three is the count the page then shows as 3/3.
        synchronized(server.calls) { repeat(3) { server.calls.ended.add(CallEndpoints.Order(him, uid, "videoCall", 0)) } }
        val main = startAs(uid)
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)!!
        // The mine tab is page 4 of the main pager. The wait covers both the page switch and the
        // fragment having a view, since requireView throws before the view exists.
        idleUntil { pager.currentItem == 4 && (pager.adapter as GiftPagerAdapter).getItem(4).view != null }
        tap((pager.adapter as GiftPagerAdapter).getItem(4).requireView().findViewById(R.id.goddess_button)!!)
        val apply = follow(main, GoddessApplyActivity::class.java)
        val status = apply.findViewById<TextView>(R.id.video_call_status)!!
        idleUntil { status.text.isNotEmpty() }
        assertEquals("已完成 3/3", status.text.toString())
        assertEquals("已认证", apply.findViewById<TextView>(R.id.verify_status)!!.text.toString())
        // Once verified, the verify status can no longer be tapped.
        assertFalse(apply.findViewById<View>(R.id.verify_status)!!.isEnabled)

        // no photo yet: nothing is sent
        tap(apply.findViewById(R.id.apply_button)!!)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请先上传照片", ShadowToast.getTextOfLatestToast())
        // A missing goddessReview key counts as "initialState", so this checks that no application
        // reached the server.
        assertEquals("initialState", server.store.profiles[uid]!!.getOrDefault("goddessReview", "initialState"))

        val app = RuntimeEnvironment.getApplication()
        // Granting storage and camera permissions up front means the selector never has to ask for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        tap(apply.findViewById(R.id.click_photo)!!)
        // The intent started by the photo click is used to build and run the selector activity.
        val selector = open(MediaMatisseActivity::class.java, shadowOf(app).nextStartedActivity)
        idleUntil { shadowOf(selector).peekNextStartedActivityForResult() != null }
        // An 8 by 8 ARGB bitmap is compressed to PNG in a temp file, so the selection points at a
        // real image file.
        val file = File.createTempFile("photo", ".png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The selector receives RESULT_OK for the activity it started, with the file as its
        // selection. It hands the photo on to the apply page, whose getPhotoUrl becomes non-null
        // once the photo is in place.
        shadowOf(selector).receiveResult(shadowOf(selector).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_result_selection", SelectionResult(file.path)))
        idleUntil { apply.getPhotoUrl() != null }

        // a person taps again a while later: the button's listener takes one tap in 667 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(apply.findViewById(R.id.apply_button)!!)
        idleUntil { server.store.profiles[uid]!!["goddessReview"] == "reviewing" }
        // The server stores the same photo URL the page holds.
        assertEquals(apply.getPhotoUrl(), server.store.profiles[uid]!!["goddessPhoto"])
        // After a successful application the apply button is disabled.
        idleUntil { !apply.findViewById<View>(R.id.apply_button)!!.isEnabled }
    }
}
