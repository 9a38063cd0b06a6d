package app.floating.data

import app.base.request.EventRequestBuilder
import app.font.ApiUrls
import com.obvovik.lanling.event.torvilin.TorviLinCheckResultEvent
import com.obvovik.lanling.event.torvilin.TorviLinOpenResultEvent
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * A room's red packets. A grab asks the server for a share (GRAB_ROOM_RED_PACKET_URL, a path added:
 * the first commit names none); its answer comes to the room as a TorviLinCheckResultEvent (the check
 * dialog), and a share won marks the packet's row opened (TorviLinOpenResultEvent).
 */
object RoomRedPacketData {
    fun grabRedPacket(requestTag: Any, redPacketId: String) {
        val event = a_2.h("red_packet_grab")
        a_2.a(event, "red_packet_id", redPacketId)
        a_2.a(event)
        val builder = EventRequestBuilder.create(TorviLinCheckResultEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.GRAB_ROOM_RED_PACKET_URL)
        builder.requestData.addPostData("redPacketId", redPacketId)
        builder.request.setRequestHandler(object : RequestDefaultHandler<TorviLinCheckResultEvent>() {
            override fun processOriginData(originData: JsonData) = TorviLinCheckResultEvent(requestTag, originData, redPacketId)

            override fun onRequestFinish(data: TorviLinCheckResultEvent) {
                data.post()
                if (data.model.result == true) TorviLinOpenResultEvent(redPacketId).post()
            }
        })
        builder.request.enqueue()
    }
}
