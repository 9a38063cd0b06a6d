package app.config

import android.os.Looper
import com.opensource.svgaplayer.SVGAVideoEntity
import `in`.srain.cube.request.JsonData
import lanling.server.ApiServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GiftSvgaManagerTest {

    @Test
    fun aGiftWithoutItsFileIsParsedFromItsRemoteUrl() {
        val server = ApiServer()
        server.on("/gift/rose.svga") { JSONObject().put("frames", 24) }
        try {
            val gifts = JSONObject().put("rose.svga", JSONObject().put("gift_hash", "0").put("gift_remote_url", server.url() + "/gift/rose.svga"))
            GiftSvgaManager.instance.updateGifts(JsonData.create(gifts.toString()))
            waitUntil { GiftSvgaManager.gifts.containsKey("rose.svga") }

            var parsed: SVGAVideoEntity? = null
            val disposable = GiftSvgaManager.loadSvga("rose.svga").subscribe { entity -> parsed = entity }
            waitUntil { parsed != null }
            disposable.dispose()

            assertEquals(24, JSONObject(String(parsed!!.source)).getJSONObject("data").getInt("frames"))
        } finally {
            server.stop()
        }
    }

    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) break
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
