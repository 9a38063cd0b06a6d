/*
 * Drives the cellphone login under Robolectric, from the login screen to whichever screen follows
 * the SMS code check, against the test server store reached through AppTest. askForCode builds
 * LoginActivity, ticks the protocol box, builds LoginCellphoneActivity from the intent the login
 * screen started, enters the number and returns the page once its pager is on the code step.
 * submit then types a code and returns the next started intent, or null when only an error came.
 * account must run before askForCode, because the profile it seeds decides the screen reached;
 * while the test is registered on AppEventBus, onEvent collects ErrorMessageEvent texts.
 */
package com.obvovik.lanling.feature.login.activity

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base.user.UserData
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.register.activity.RegisterActivity
import com.obvovik.lanling.start.AppTest
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginCellphoneActivityTest : AppTest() {

    /**
     * Filled only by onEvent, so it only receives messages posted while a test is registered on
     * AppEventBus; submit clears it so each call sees only its own errors.
     */
    private val errors = ArrayList<String>()

    @Subscribe
    fun onEvent(event: ErrorMessageEvent) {
        errors.add(event.message)
    }

    /** From the login screen's cellphone button to the code page: the server has issued a code for the number. */
    private fun askForCode(cellphone: String): LoginCellphoneActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.cellphone_login_button)!!.performClick()
        // The first click comes before the box is ticked, and this assertion shows that it starts
        // no screen; the second click, after ticking, does.
        assertNull(shadowOf(login).nextStartedActivity)
        login.findViewById<CheckBox>(R.id.cbProtocol)!!.isChecked = true
        login.findViewById<View>(R.id.cellphone_login_button)!!.performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so the page is built with
        // whatever extras the login screen put on it.
        val page = Robolectric.buildActivity(LoginCellphoneActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        page.findViewById<EditText>(R.id.edit_text)!!.setText(cellphone)
        page.findViewById<View>(R.id.next)!!.performClick()
        // Item 1 of the pager is the code step; the text checked next must name the number that
        // was typed.
        idleUntil { page.findViewById<ViewPager>(R.id.view_pager)!!.currentItem == 1 }
        assertEquals("验证码已发送至 $cellphone", page.findViewById<TextView>(R.id.cellphone_text)!!.text.toString())
        return page
    }

    private fun submit(page: LoginCellphoneActivity, code: String): Intent? {
        errors.clear()
        page.findViewById<EditText>(R.id.code_edit_text)!!.setText(code)
        page.findViewById<View>(R.id.submit)!!.performClick()
        // idleUntil is given the condition that an error arrived or a start was recorded; peek
        // leaves the intent queued, so the following nextStartedActivity returns it, and it
        // returns null when only an error came.
        idleUntil { errors.isNotEmpty() || shadowOf(page).peekNextStartedActivity() != null }
        return shadowOf(page).nextStartedActivity
    }

    private fun account(cellphone: String, status: String?, message: String?): String {
        val user = server.store.addUser("小兰", "WOMAN", 20)
        // filterValues drops the null entries, so a null status or message leaves that key out of
        // the profile; account("13800138002", null, null) stores only the cellphone.
        server.store.profiles[user.uid]!!.putAll(mapOf("cellphone" to cellphone, "status" to status, "disableMessage" to message).filterValues { it != null })
        return user.uid
    }

    @Test
    fun aNewNumberSignsInWithTheIssuedCodeAndGoesOnToRegisterButAWrongCodeIsRefused() {
        val page = askForCode("13800138001")
        val code = server.store.smsCodes["13800138001"]!!
        AppEventBus.getInstance().register(this)
        // The wrong code always differs from the issued one: "1001" if the server issued "1000",
        // otherwise "1000".
        assertNull(submit(page, if (code == "1000") "1001" else "1000"))
        AppEventBus.getInstance().unregister(this)
        assertEquals(listOf("验证码错误"), errors)
        assertFalse(UserData.getInstance().isLoggedIn())

        // After the refusal, the same page with the issued code still signs in; a number without a
        // profile goes on to RegisterActivity with login type "cellphone".
        val next = submit(page, code)!!
        assertEquals(RegisterActivity::class.java.name, next.component!!.className)
        assertEquals("cellphone", next.getStringExtra("key_login_type"))
        assertTrue(UserData.getInstance().isLoggedIn())
        assertEquals("13800138001", server.store.profiles[UserData.getInstance().uid]!!["cellphone"])
    }

    @Test
    fun aNumberWithAProfileGoesToTheMainScreen() {
        val uid = account("13800138002", null, null)
        val page = askForCode("13800138002")
        val next = submit(page, server.store.smsCodes["13800138002"]!!)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(uid, UserData.getInstance().uid)
    }

    @Test
    fun aLockedAccountOpensTheLockPageWithTheServersReason() {
        account("13800138003", "disable", "多次违规，账号已封禁")
        val page = askForCode("13800138003")
        val next = submit(page, server.store.smsCodes["13800138003"]!!)!!
        // The lock page is built from the started intent; the reason it shows must equal the
        // seeded disableMessage, and the user stays logged out.
        val lock = Robolectric.buildActivity(LockActivity::class.java, next).setup().get()
        idleUntil { lock.findViewById<TextView>(R.id.lock_message)!!.text.isNotEmpty() }
        assertEquals("多次违规，账号已封禁", lock.findViewById<TextView>(R.id.lock_message)!!.text.toString())
        assertFalse(UserData.getInstance().isLoggedIn())
    }

    @Test
    fun anAccountBeingDeletedShowsTheDeletionNotice() {
        account("13800138004", "cancellation", "账号注销中，15天后注销完成")
        val page = askForCode("13800138004")
        val next = submit(page, server.store.smsCodes["13800138004"]!!)!!
        // The notice is built from the started intent; the negative button finishes it.
        val notice = Robolectric.buildActivity(LoginUnRegisterActivity::class.java, next).setup().get()
        assertEquals("账号注销中，15天后注销完成", notice.findViewById<TextView>(R.id.tvDisableMessage)!!.text.toString())
        notice.findViewById<View>(R.id.negative_button)!!.performClick()
        assertTrue(notice.isFinishing)
    }
}
