/*
 * Builds and enqueues the quick sollatix requests. Each function creates a JsonEventRequest from
 * the caller's tag and an event class, then sets the URL and query fields on its request data
 * before calling enqueue. The recommend request uses QuickSollatixRecommendEvent and the batch
 * request uses QuickSollatixBatchEvent.
 */
package app.sollatix.request

import android.text.TextUtils
import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.sollatix.QuickSollatixBatchEvent
import com.obvovik.lanling.event.sollatix.QuickSollatixRecommendEvent

class SollatixRequests {

    /**
     * The named companion lets callers use these functions on the class itself without an
     * instance; sender and instance both return this same object.
     */
    companion object SollatixRequestSender {
        /** Callers reach the companion as `sender`; send asks for the recommendation of `type`. */
        val sender get() = this
        fun send(requestTag: Any, type: String?) = requestRecommend(requestTag, type)
        /** Also reached as `instance`; queryNum asks again for the counts left (the recommendation of `type`). */
        val instance get() = this
        fun queryNum(requestTag: Any, type: String?) = requestRecommend(requestTag, type)

        /**
         * type is added to the query even when it is null; what is sent for a null value depends
         * on addQueryData.
         */
        fun requestRecommend(requestTag: Any, type: String?) {
            val request: JsonEventRequest<*> = JsonEventRequest(requestTag, QuickSollatixRecommendEvent::class.java)
            val requestData = request.getRequestData()
            requestData.setRequestUrl(ApiUrls.QUICK_SOLLATIX_RECOMMEND)
            requestData.addQueryData("type", type)
            request.enqueue()
        }

        /**
         * toUids is joined with commas, so the list a, b, c becomes the single value "a,b,c".
         * cupidMsg and from are added as they are, nulls included.
         */
        fun requestBatch(requestTag: Any, toUids: MutableList<String>, cupidMsg: String?, from: String?) {
            val request: JsonEventRequest<*> = JsonEventRequest(requestTag, QuickSollatixBatchEvent::class.java)
            val requestData = request.getRequestData()
            requestData.setRequestUrl(ApiUrls.QUICK_SOLLATIX_BATCH)
            requestData.addQueryData("toUids", TextUtils.join(",", toUids))
            requestData.addQueryData("cupidMsg", cupidMsg)
            requestData.addQueryData("from", from)
            request.enqueue()
        }
    }
}
