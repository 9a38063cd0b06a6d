/*
 * Each value it accepts sends one order-status check for a voice call with the owner's remote
 * user, tagged with the owner's lock object. The value itself is ignored.
 */
package app.voicecall.controller

import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CheckOrderStatusEvent
import app.font.ApiUrls
import io.reactivex.functions.Consumer

class CallRequestConsumer<T>(val owner: VoiceCallViewController) : Consumer<Long> {
    override fun accept(t: Long) {
        val request = JsonEventRequest(owner.mLock, CheckOrderStatusEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.CHECK_ORDER_STATUS)
        requestData.addQueryData("otherUid", owner.remoteFuid)
        requestData.addQueryData("type", "voiceCall")
        request.enqueue()
    }
}
