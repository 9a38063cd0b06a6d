package app.media.upload

import android.graphics.Bitmap
import android.os.Looper
import android.preference.PreferenceManager
import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import com.obvovik.lanling.util.upload.UploadCategory
import lanling.server.ApiServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploadParamTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ApiEndpoints.KEY_DEV_MODE_HOST, server.url()).commit()
        ApiEndpoints.currentUrl = ""
        val uid = server.store.addUser("", "", 0).uid
        UserData.MessageFilter.uid = uid
        UserData.MessageFilter.token = server.store.login(uid)
    }

    @After
    fun tearDown() {
        server.stop()
        ApiEndpoints.currentUrl = ""
        UserData.MessageFilter.uid = ""
        UserData.MessageFilter.token = ""
    }

    @Test
    fun aPickedAvatarIsUploadedAndItsAddressHandedBack() {
        val file = File.createTempFile("avatar", ".png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val urls = ArrayList<String>()

        UploadParam(file.path, UploadCategory.AVATAR, "image", "", 1).upload(object : ImageUploadCallback() {
            override fun onUploaded(url: String) {
                urls.add(url)
            }
        })
        for (i in 0 until 100) {
            if (urls.isNotEmpty()) break
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(urls.toString(), urls.single().startsWith(server.url() + "/oss/avatar/"))
    }
}
