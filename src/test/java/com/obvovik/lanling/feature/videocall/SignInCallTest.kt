/*
 * Two sign-in tests for an account the phone does not yet hold. In the first, the app goes from
 * launch to login and is signed in by SMS code. A second account's Phone then finds the user
 * online and sends a video call invite, and the test checks that the call screen opens. In the
 * second, the user starts signed in and is seen online by a peer Phone. The user then logs out
 * through the mine tab and settings, and the test waits until the peer's online query reports the
 * user offline.
 */
package com.obvovik.lanling.feature.videocall

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import base.storage.KvStore
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import com.obvovik.lanling.feature.login.activity.LoginActivity
import com.obvovik.lanling.feature.login.activity.LoginCellphoneActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.setting.activity.SettingActivity
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity
import com.obvovik.lanling.feature.voicecall.Phone
import com.obvovik.lanling.start.AppTest
import com.obvovik.lib_av.AudioStateManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** C1 after a sign-in: the phone kept no account; the user signs in by SMS and can then be called, and no longer once logged out. */
class SignInCallTest : AppTest() {

    @Test
    fun aUserWhoSignsInBySmsWhileTheAppRunsReceivesACall() {
        // Clears the call state that AudioStateManager holds, since that state survives from
        // earlier tests in the same process.
        AudioStateManager.updateState(null)
        // The call screen needs the microphone and camera, so these permissions are granted up
        // front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val me = server.store.addUser("小兰", "WOMAN", 22).uid
        // The profile's cellphone is the number typed at the login page, so the SMS sign-in can
        // only match this account.
        server.store.profiles[me]!!["cellphone"] = "13800138020"
        val phone = Phone(server.store.addUser("小明", "MAN", 24).uid)
        // Writes the agreement flag to the default MMKV store before launch, so the run starts
        // with it already set.
        KvStore.MmkvProvider.getDefaultMmkv().putBoolean("key_user_and_privacy_protocol_agree", true)

        // the app starts on the login page and she signs in with the code sent to her number
        val launch = open(LaunchActivity::class.java, null)
        // The login page is opened only after launch finishes, from the activity intent that
        // launch left behind.
        idleUntil { launch.isFinishing }
        val login = open(LoginActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        login.findViewById<CheckBox>(R.id.cbProtocol)!!.isChecked = true
        login.findViewById<View>(R.id.cellphone_login_button)!!.performClick()
        val page = follow(login, LoginCellphoneActivity::class.java)
        page.findViewById<EditText>(R.id.edit_text)!!.setText("13800138020")
        page.findViewById<View>(R.id.next)!!.performClick()
        // The code field is on the pager's second page, so the test waits until the pager moves
        // there after "next".
        idleUntil { page.findViewById<ViewPager>(R.id.view_pager)!!.currentItem == 1 }
        // Types the code that the test server recorded as sent to this number; the !! fails the
        // test if no code was sent.
        page.findViewById<EditText>(R.id.code_edit_text)!!.setText(server.store.smsCodes["13800138020"]!!)
        page.findViewById<View>(R.id.submit)!!.performClick()
        // Peeking leaves the started intent in the queue for follow to take.
        idleUntil { shadowOf(page).peekNextStartedActivity() != null }
        follow(page, MainActivity::class.java)

        // his phone finds her online and calls her: her phone rings
        idleUntil { phone.checkOnline(me); phone.online }
        // The caller joins the same channel it names in the invite ("video-3").
        phone.rtc.joinChannel(null, "video-3", null, 0)
        // The payload is a JSON object sent as a string inside the invite.
        phone.send(me, JSONObject().put("action", "invite").put("channelId", "video-3").put("type", "videoCall")
            .put("payload", JSONObject().put("scenario", "chat").toString()))
        var ringing: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first one found is kept with
        // ?: rather than replaced on a later check.
        idleUntil { ringing = ringing ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; ringing != null }
        // A "videoCall" invite must open VideoCallActivity.
        assertEquals(VideoCallActivity::class.java.name, ringing!!.component!!.className)
    }

    @Test
    fun aUserWhoLogsOutIsNoLongerOnlineForCalls() {
        val me = server.store.addUser("小兰", "WOMAN", 22).uid
        val phone = Phone(server.store.addUser("小明", "MAN", 24).uid)
        val main = startAs(me, "\"sex\":\"WOMAN\",")
        idleUntil { phone.checkOnline(me); phone.online }

        // she logs out from the settings of the mine tab
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        idleUntil { main.findViewById<View>(R.id.setting_layout)?.isShown == true }
        main.findViewById<View>(R.id.setting_layout)!!.performClick()
        follow(main, SettingActivity::class.java).findViewById<View>(R.id.logout)!!.performClick()
        // Passes once the server answers the peer's query with the user no longer online.
        idleUntil { phone.checkOnline(me); !phone.online }
    }
}
