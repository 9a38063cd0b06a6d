/*
 * Drives a new user's whole registration against the test server, from the login page to the main
 * screen. A user with no name, sex or age is logged in, and the router opens the registration page
 * from the login activity. The test then picks a sex, feeds a generated PNG back through the media
 * selector as the avatar, and sends a nickname. At the end it reads the stored user, the uploaded
 * bytes and the per-user profile flag; the @After step clears the login so the next test starts
 * logged out.
 */
package app.register.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import app.base.user.UserData
import base.storage.KvStore
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.login.activity.LoginActivity
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.register.activity.RegisterActivity
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.start.AppTest
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.media.matisse.internal.entity.SelectionResult
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

class RegisterActivityTest : AppTest() {

    @After
    fun logOut() {
        // Clearing both fields after each test keeps this test's login from carrying over into
        // later tests.
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    @Test
    fun aNewUserChoosesSexNameAndAvatarAndReachesTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Name, sex and age start empty or zero so that registration is what fills them in. The
        // final assertions read this same object, so the server store is expected to update it in
        // place.
        val user = server.store.addUser("", "", 0)
        UserData.MessageFilter.uid = user.uid
        UserData.MessageFilter.token = server.store.login(user.uid)
        // The login found no profile: LoginEventHandler opens the registration over the login page.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Router.getInstance().openRegister(login, "", "", "cellphone")
        // The registration activity is built from the intent the login activity started, so it
        // receives whatever extras openRegister put there.
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val first = activity.findViewById<Button>(R.id.register_first_next)!!
        // The first step's button stays disabled until a sex is chosen.
        assertFalse(first.isEnabled)
        activity.findViewById<RadioButton>(R.id.sex_woman)!!.performClick()
        first.performClick()

        // The avatar comes from the gallery and goes to the upload service; "next" keeps its address.
        val file = File.createTempFile("avatar", ".png")
        // An 8x8 image is enough to be a valid PNG; its exact bytes are compared with the uploaded
        // object at the end.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Storage and camera permissions are granted beforehand so the tap on the avatar reaches
        // the selector instead of a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.avatar)!!.performClick()
        val selector = Robolectric.buildActivity(MediaMatisseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Runs the posted main-looper work so the selector gets to start its picker before the
        // result is delivered.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(selector).nextStartedActivityForResult
        // Answers the picker as if the user chose the temp file, using the selector's result
        // extra.
        shadowOf(selector).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_result_selection", SelectionResult(file.path)))
        val next = activity.findViewById<Button>(R.id.next)!!
        idleUntil { a_2.a(next, 14) != null }

        // A name is required: without one nothing is sent.
        next.performClick()
        // The toast is posted, so the looper must run before it can be read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.name_edit_text)!!.setText("小兰")
        // "next" takes one tap in 667 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        next.performClick()
        var started: Intent? = null
        idleUntil {
            // Each read of nextStartedActivity removes that intent, so the last non-null one is
            // kept until MainActivity shows up.
            started = shadowOf(app).nextStartedActivity ?: started
            started?.component?.className == MainActivity::class.java.name
        }

        assertEquals(MainActivity::class.java.name, started?.component?.className)
        assertEquals("小兰", user.name)
        assertEquals("WOMAN", user.sex)
        // J54: the avatar went through the OSS client into the server's bucket; the profile keeps its address
        assertTrue(user.avatar, user.avatar.startsWith(server.url() + "/oss/avatar/"))
        // The object key is the avatar URL without the server prefix and slash, so
        // "<url>/oss/avatar/x" is looked up as "oss/avatar/x".
        assertArrayEquals(file.readBytes(), server.store.objects[user.avatar.removePrefix(server.url() + "/")])
        // Registration must also record, per user, that a profile now exists.
        assertTrue(KvStore.forUser(user.uid).getBoolean("key_has_profile", false))
    }
}
