/*
 * Drives the media selector on Robolectric. selectMedia starts MediaMatisseActivity, which the
 * test builds by hand. That activity starts the picker for a result. The test answers with one
 * image and expects it posted on the app event bus as a single MediaSelectorResultEvent, with the
 * selector finishing. The test instance subscribes to the bus around each test and collects what
 * arrives in results.
 */
package com.obvovik.lanling.media.selector

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity
import com.obvovik.media.matisse.internal.entity.SelectionResult
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.app.media.matisse.ui.MatisseActivity

@RunWith(RobolectricTestRunner::class)
class MediaSelectorTest {

    /**
     * JUnit makes a new instance for each test method, so single() below sees only this test's
     * events.
     */
    private val results = ArrayList<MediaSelectorResultEvent>()

    @Subscribe
    fun onEvent(event: MediaSelectorResultEvent) {
        results.add(event)
    }

    @Before
    fun register() = AppEventBus.getInstance().register(this)

    /**
     * Without this, the instance would stay subscribed to the shared bus after the test ends.
     */
    @After
    fun unregister() = AppEventBus.getInstance().unregister(this)

    @Test
    fun aPickedImageComesBackAsTheSelectorsResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        MediaSelector.getInstance().selectMedia(false, 7)
        // Robolectric does not launch started activities itself, so the intent is taken from the
        // application shadow and built by hand.
        val selectorIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val selector = Robolectric.buildActivity(MediaMatisseActivity::class.java, selectorIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val picker = shadowOf(selector).nextStartedActivityForResult
        assertEquals(MatisseActivity::class.java.name, picker.intent.component!!.className)
        // Hands the picker's answer back as RESULT_OK, with one SelectionResult under
        // "extra_result_selection".
        shadowOf(selector).receiveResult(picker.intent, Activity.RESULT_OK, Intent()
            .putExtra("extra_result_selection", SelectionResult("/sdcard/DCIM/a.jpg")))

        assertEquals(listOf("/sdcard/DCIM/a.jpg"), results.single().imagePathList)
        // 7 is the number passed to selectMedia, so the event is expected to carry the caller's
        // value through unchanged.
        assertEquals(7, results.single().fromType)
        assertTrue(selector.isFinishing)
    }
}
