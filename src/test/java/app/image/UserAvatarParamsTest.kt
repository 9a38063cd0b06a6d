/*
 * Checks that UserAvatarParams built for a circle avatar carry the user's avatar uri, size, circle
 * rounding and default overlay. It also checks that the params can be applied to a Fresco view and
 * are refused without a user. Fresco is set up before the tests with an OkHttp-backed network
 * fetcher and RGB_565 bitmaps.
 */
package app.image

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.obvovik.base.model.User
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserAvatarParamsTest {

    private val context = RuntimeEnvironment.getApplication()

    /** As the app's start-up does: the pipeline fetches through OkHttp, decodes to RGB_565. */
    @Before
    fun initFresco() {
        // Fresco's setup is process-wide, so it runs only if no earlier test has done it.
        if (!Fresco.hasBeenInitialized()) {
            // The fetcher is stored in a_2.c_3 first and read back from there for the config.
            a_2.c_3 = NetworkFetcherAdapter(OkHttpClient())
            Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(a_2.c_3!!)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build())
        }
    }

    @Test
    fun aUsersCircleAvatarGoesToTheViewAtItsSize() {
        val user = User.fromJson(JsonData.create("{\"id\":\"1001\",\"avatar\":\"http://127.0.0.1/a/1001.png\"}"))
        val params = UserAvatarParams.Builder().setCircleUser(user, 48).build()

        assertEquals(Uri.parse("http://127.0.0.1/a/1001.png"), params.uri)
        assertEquals(48, params.request!!.resizeOptions!!.width)
        assertEquals(48, params.request!!.resizeOptions!!.height)
        assertTrue(params.roundingParams!!.roundAsCircle)
        assertEquals(R.drawable.user_default_icon, params.overlayRes)
        assertEquals(user, params.user)

        val view = SimpleDraweeView(context)
        params.applyTo(view)
        // Applying the params must set a controller on the view; no loaded image is checked.
        assertNotNull(view.controller)
    }

    @Test(expected = IllegalStateException::class)
    fun anAvatarWithoutAUserIsRefused() {
        // With a null user the chain ends in IllegalStateException, which the expected attribute
        // requires.
        UserAvatarParams.Builder().setCircleUser(null, 48).build()
    }
}
