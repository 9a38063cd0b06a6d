package com.obvovik.lanling.feature.verify

import android.Manifest
import android.view.View
import android.widget.Button
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.verify.activity.VerifyHumanActivity
import com.obvovik.lanling.start.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class VerifyHumanTest : AppTest() {

    /** The mine tab's certification icon opens face verification; a phone without the service is told so. */
    @Test
    fun anUnverifiedUserStartsFaceVerificationAndLearnsTheServiceIsMissing() {
        val button = verifyButton()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        tap(button)
        idleUntil { ShadowToast.getTextOfLatestToast() == "认证服务不可用" }
        idleUntil { button.isEnabled }
        assertEquals("开始认证", button.text.toString())
    }

    /** One who refused the camera is asked for it and can start verification again. */
    @Test
    fun oneWhoRefusedTheCameraCanTryAgain() {
        val button = verifyButton()
        tap(button)
        idleUntil { ShadowToast.getTextOfLatestToast() == "请授予相机权限后再试" }
        idleUntil { button.isEnabled }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // the button takes a tap a second after the last
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tap(button)
        idleUntil { ShadowToast.getTextOfLatestToast() == "认证服务不可用" }
    }

    /** An unverified user's face verification page, opened from the mine tab's certification icon: its button. */
    private fun verifyButton(): Button {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        val main = startAs(uid)
        main.findViewById<View>(R.id.bottom_button_mine)!!.performClick()
        idleUntil { main.findViewById<View>(R.id.ivCertificationState)?.isShown == true }
        val icon = main.findViewById<View>(R.id.ivCertificationState)!!
        // the tap waits for the mine tab's user
        idleUntil { icon.performClick(); shadowOf(main).peekNextStartedActivity() != null }
        val verify = follow(main, VerifyHumanActivity::class.java)
        val button = verify.findViewById<Button>(R.id.button)!!
        idleUntil { button.text.toString() == "开始认证" }
        return button
    }
}
