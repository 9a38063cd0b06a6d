/*
 * Checks that LoginCellphoneFragment enables its next button only for a full number, and that a
 * click posts one LoginCellphoneClickNextEvent carrying that number. The fragment is hosted in a
 * bare FragmentActivity, and the test registers itself on AppEventBus so that onEvent gathers each
 * posted number.
 */
package com.obvovik.lanling.feature.login.fragment

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.event.login.LoginCellphoneClickNextEvent
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginCellphoneFragmentTest {
    private val numbers = ArrayList<String>()

    @Subscribe
    fun onEvent(event: LoginCellphoneClickNextEvent) {
        numbers.add(event.cellphone)
    }

    @Test
    fun nextSendsTheNumberOnlyOnceItIsComplete() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LoginCellphoneFragment()).commitNow()
        // Runs the work the fragment posted while it was being added, before its views are read.
        ShadowLooper.idleMainLooper()
        AppEventBus.getInstance().register(this)
        val number = activity.findViewById<EditText>(R.id.edit_text)!!
        val next = activity.findViewById<Button>(R.id.next)!!
        assertTrue(activity.findViewById<TextView>(R.id.memberDes)!!.text.contains("位会员在线"))

        // Seven digits leave next disabled; the eleven digits set next enable it.
        number.setText("1380013")
        assertFalse(next.isEnabled)
        number.setText("13800138000")
        assertTrue(next.isEnabled)
        next.performClick()

        // A single entry shows that one click posts exactly one event, with the full number.
        assertEquals(listOf("13800138000"), numbers)
        AppEventBus.getInstance().unregister(this)
    }
}
