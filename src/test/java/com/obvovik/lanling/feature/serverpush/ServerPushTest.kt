package com.obvovik.lanling.feature.serverpush

import android.widget.TextView
import app.font.ApiUrls
import com.netease.nimlib.sdk.ImServer
import com.obvovik.lanling.start.AppTest
import com.tangyu.yutian.R
import core.app.main.feature.charm.dialog.CharmingLevelUpDialog
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test

class ServerPushTest : AppTest() {

    /** J08: a gift that makes her reach a charm level: the server pushes the level through the IM service, and her app shows it. */
    @Test
    fun aCharmLevelReachedByAGiftShowsItsDialog() {
        val me = server.store.addUser("小兰", "WOMAN", 22).uid
        val him = server.store.addUser("阿明", "MAN", 25).uid
        server.store.coins[him] = 2000
        val main = startAs(me)
        idleUntil { ImServer.account == "lanling_$me" }
        // his phone gives her two sports cars (520 coins each) through the server's API
        val give = URL(server.url() + ApiUrls.GIVE_GIFT_AND_SEND_MESSAGE).openConnection() as HttpURLConnection
        give.requestMethod = "POST"
        give.doOutput = true
        give.setRequestProperty("Access-Token", server.store.login(him))
        give.outputStream.use { it.write("toUid=$me&productId=car&productCount=2".toByteArray()) }
        assertEquals(200, give.responseCode)
        val dialog = { main.supportFragmentManager.findFragmentByTag("javaClass") as? CharmingLevelUpDialog }
        idleUntil { dialog()?.view != null }
        assertEquals("魅力等级升至Lv.1", dialog()!!.requireView().findViewById<TextView>(R.id.tvTitle)!!.text.toString())
    }
}
