package app.family.redpacket.dialog

import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.redpacket.SendRedPacketEvent

/** Sends a red packet of amount coins in count parts, with a wish, to a family or chat room. */
class SendRedPacketTask(
    private val requestTag: Any,
    private val otherId: String,
    private val amount: String,
    private val count: String,
    private val wish: String
) {
    fun send() {
        JsonEventRequest(requestTag, SendRedPacketEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.SEND_RED_PACKET_URL
            requestData.addQueryData("otherId", otherId)
            requestData.addQueryData("amount", amount)
            requestData.addQueryData("num", count)
            requestData.addQueryData("title", wish)
        }.enqueue()
    }
}
