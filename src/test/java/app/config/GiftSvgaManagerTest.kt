package app.config

import com.obvovik.lanling.start.AppTest
import com.opensource.svgaplayer.SVGAVideoEntity
import org.junit.Assert.assertArrayEquals
import org.junit.Test

/** The gifts' animations that the remote config names, as the app takes them from its start. */
class GiftSvgaManagerTest : AppTest() {

    @Test
    fun theGiftsAnimationsTheConfigNamesAreTakenFromTheObjectStoreFromTheStart() {
        startAs(server.store.addUser("小兰", "WOMAN", 22).uid)
        // the config names each gift's animation at this server's object store
        idleUntil { GiftSvgaManager.gifts["car.svga"]?.remoteUrl == server.url() + "/gift/car.svga" }

        var parsed: SVGAVideoEntity? = null
        val disposable = GiftSvgaManager.loadSvga("car.svga").subscribe { entity -> parsed = entity }
        idleUntil { parsed != null }
        disposable.dispose()
        assertArrayEquals(server.store.objects["gift/car.svga"], parsed!!.source)
    }
}
