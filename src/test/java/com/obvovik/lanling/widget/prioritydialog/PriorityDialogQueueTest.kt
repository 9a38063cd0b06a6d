/*
 * Queues three dialog fragments with priorities 60, 70 and 82 on one activity. It then checks
 * which tag is in the fragment manager after each dismissal: one dialog at a time, and the highest
 * waiting priority next.
 */
package com.obvovik.lanling.widget.prioritydialog

import androidx.fragment.app.FragmentActivity
import app.base.dialog.BaseDialogFragment
import com.obvovik.base.app.App
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The main screen's pop-ups take turns: one at a time, the waiting one of highest priority next. */
@RunWith(RobolectricTestRunner::class)
class PriorityDialogQueueTest {

    @Test
    fun dialogsShowOneAtATimeHighestPriorityNext() {
        // the queue lives as long as the process: pop-ups that the tests starting the main screen queued stay in it
        val manager = PriorityDialogManager.getInstance()
        (PriorityDialogManager::class.java.getDeclaredField("queue").apply { isAccessible = true }.get(manager) as MutableCollection<*>).clear()
        // Cleared together with the queue, so the first show below finds no dialog marked as
        // showing.
        PriorityDialogManager::class.java.getDeclaredField("showing").apply { isAccessible = true }.set(manager, null)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Reports the plain FragmentActivity to App as resumed; the dialogs are then expected in
        // this activity's fragment manager.
        App.getInstance().onActivityResumed(activity)
        val fragments = activity.supportFragmentManager

        // "tip" (60) comes first with nothing showing, so it is expected on screen even though 70
        // and 82 follow.
        PriorityDialogFragmentDecorator(BaseDialogFragment(), 60, "tip").show()
        PriorityDialogFragmentDecorator(BaseDialogFragment(), 70, "goddess").show()
        PriorityDialogFragmentDecorator(BaseDialogFragment(), 82, "invite").show()
        // Lets the posted fragment transactions run before the fragment manager is searched.
        ShadowLooper.idleMainLooper()
        assertNotNull(fragments.findFragmentByTag("tip"))
        assertNull(fragments.findFragmentByTag("invite"))

        (fragments.findFragmentByTag("tip") as BaseDialogFragment).dismissSafely()
        ShadowLooper.idleMainLooper()
        // With "tip" gone, 82 outranks 70, so "invite" shows and "goddess" still waits. The next
        // dismissal leaves "goddess" as the only one.
        assertNotNull(fragments.findFragmentByTag("invite"))
        assertNull(fragments.findFragmentByTag("goddess"))

        (fragments.findFragmentByTag("invite") as BaseDialogFragment).dismissSafely()
        ShadowLooper.idleMainLooper()
        assertNotNull(fragments.findFragmentByTag("goddess"))
    }
}
