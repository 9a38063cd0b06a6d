package com.obvovik.lanling.feature.voicecall

import android.Manifest
import com.obvovik.lanling.start.AppTest
import com.obvovik.lanling.start.PhoneApplication
import com.obvovik.lib_av.AudioStateManager
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the call tests share: the user (a man), the peer (a woman) whose phone is online, and the call's permissions. */
abstract class PhoneCallTest : AppTest() {

    companion object {
        lateinit var me: String
        lateinit var other: String

        @BeforeClass
        @JvmStatic
        fun logIn() {
            me = server.store.addUser("小明", "MAN", 24).uid
            other = server.store.addUser("小兰", "WOMAN", 22).uid
            PhoneApplication.account = me
            PhoneApplication.accountToken = server.store.login(me)
        }

        @AfterClass
        @JvmStatic
        fun logOut() {
            PhoneApplication.account = ""
            PhoneApplication.accountToken = ""
        }
    }

    lateinit var phone: Phone

    @Before
    fun startWithThePeersPhoneOnline() {
        // a new process: the user is in no call (a voice room's state from an earlier test stays in this one)
        AudioStateManager.updateState(null)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        phone = Phone(other)
    }
}
