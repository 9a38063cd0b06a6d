package app.floating.data

import com.uc.webview.export.internal.utility.a_2

/**
 * A room's red packets. The first commit names no address to grab one at (ApiUrls has none), so a
 * grab is only reported to the analytics; the check answer (TorviLinCheckResultEvent) never comes.
 */
object RoomRedPacketData {
    fun grabRedPacket(requestTag: Any, redPacketId: String) {
        val event = a_2.h("red_packet_grab")
        a_2.a(event, "red_packet_id", redPacketId)
        a_2.a(event)
    }
}
