/*
 * Sends one order-status check for the current peer for each value received and ignores the value
 * itself. The presenter lock is used as the request tag, which is how OrderStatusEventHandler
 * picks out the reply.
 */
package app.lorsafen.call

import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CheckOrderStatusEvent
import io.reactivex.functions.Consumer as g

class OrderStatusRequester<T : Long>(private val presenter: LorsaFenCallViewController) : g<T> {
    override fun accept(t: T) {
        val lock = presenter.lock
        val peerFuid = presenter.peerFuid
        JsonEventRequest(lock, CheckOrderStatusEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.CHECK_ORDER_STATUS)
            requestData.addQueryData("otherUid", peerFuid)
            requestData.addQueryData("type", "lorsaFen")
        }.enqueue()
    }
}
