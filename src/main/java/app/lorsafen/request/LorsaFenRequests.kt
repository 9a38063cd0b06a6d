/*
 * Builds and enqueues the voice-match HTTP requests: a type log, an entry-status check that a
 * continued match reuses, and an evaluation of another user.
 */
package app.lorsafen.request

import app.base.request.EventRequestBuilder
import app.font.ApiUrls
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.lorsafen.LorsaFenCheckEntryStatusEvent
import com.obvovik.lanling.feature.lorsafen.data.CheckEntryStatusHandler
import com.obvovik.lanling.feature.lorsafen.datamodel.EvaluateEnum

object LorsaFenRequests {

    @JvmStatic
    fun reportTypeLog(anotherUid: String?, typeForLog: String?) {
        // A fresh object tag paired with NoReceiverJsonEvent makes this call fire-and-forget,
        // since no caller holds the tag to match a reply.
        val tag = Any()
        JsonEventRequest(tag, NoReceiverJsonEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.VOICE_MATCH_TYPE_LOG)
            requestData.addPostData("anotherUid", anotherUid)
            requestData.addPostData("typeForLog", typeForLog)
        }.enqueue()
    }

    @JvmStatic
    fun checkEntryStatus(requestTag: Any, from: String) {
        EventRequestBuilder(requestTag, LorsaFenCheckEntryStatusEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.VOICE_MATCH_CHECK_ENTRY_STATUS)
            // The handler gets the same tag and the "from" value that the request was built with.
            request.setRequestHandler(CheckEntryStatusHandler(requestTag, from))
        }.request.enqueue()
    }

    /** Matching again after a call asks for the entry state anew, as the first match did. */
    @JvmStatic
    fun continueMatch(requestTag: Any, from: String) = checkEntryStatus(requestTag, from)

    @JvmStatic
    fun submitEvaluate(requestTag: Any, uid: String, evaluate: EvaluateEnum) {
        // The rated uid and the enum's type value go in the post body, and the reply maps to
        // NoReceiverJsonEvent under the caller's tag.
        JsonEventRequest(requestTag, NoReceiverJsonEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.VOICE_MATCH_EVALUATE)
            requestData.addPostData("uid", uid)
            requestData.addPostData("evaluate", evaluate.type)
        }.enqueue()
    }
}
