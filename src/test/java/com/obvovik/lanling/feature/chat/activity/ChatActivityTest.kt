package com.obvovik.lanling.feature.chat.activity

import app.im.client.IMClient
import com.netease.nimlib.sdk.ImServer
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.obvovik.lanling.start.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChatActivityTest : AppTest() {

    /** J11: the main screen logs the user in to the IM service with the account the server gives. */
    @Test
    fun theMainScreenLogsTheUserInToTheImService() {
        val uid = server.store.addUser("小兰", "WOMAN", 22).uid
        startAs(uid)
        idleUntil { IMClient.instance.online }
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus())
        assertTrue(IMClient.instance.online)
        assertEquals("lanling_$uid", (IMClient.instance.client as app.chatroom.nim.ChatRoomManager).loginState.get().vendorUid)
    }

    /**
     * J11: a token the server replaced before the app used it (her other phone fetched one just
     * after) is refused; the app fetches a new one and logs in with it.
     */
    @Test
    fun aReplacedTokenIsRefusedAndTheAppLogsInWithANewOne() {
        val uid = server.store.addUser("小美", "WOMAN", 23).uid
        val refresh = server.endpoints["/api/token-refresh"]!!
        var fetched = 0
        server.on("/api/token-refresh") { call -> refresh.handle(call).also { if (++fetched == 1) refresh.handle(call) } }
        startAs(uid)
        idleUntil { IMClient.instance.online }
        server.on("/api/token-refresh", refresh)
        assertEquals(ImServer.tokens["lanling_$uid"], (IMClient.instance.client as app.chatroom.nim.ChatRoomManager).loginState.get().token)
    }
}
