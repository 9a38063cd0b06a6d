package com.obvovik.lanling.feature.login.activity

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.obvovik.lanling.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginUnRegisterActivityTest {

    @Test
    fun showsTheDeletionNoticeAndClosesOnTheButton() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginUnRegisterActivity::class.java)
            .putExtra("DISABLE_MESSAGE", "账号注销中，剩余 15 天")
        val activity = Robolectric.buildActivity(LoginUnRegisterActivity::class.java, intent).setup().get()

        assertEquals("账号注销中，剩余 15 天", activity.findViewById<TextView>(R.id.tvDisableMessage)!!.text.toString())
        activity.findViewById<Button>(R.id.negative_button)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
