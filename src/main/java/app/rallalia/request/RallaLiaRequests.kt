package app.rallalia.request

import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.lanling.feature.rallalia.datamodel.EvaluateEnum
import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import base.toast.ToastManager
import com.obvovik.lanling.event.rallalia.RallaLiaCheckEntryStatusEvent
import com.obvovik.lanling.event.rallalia.RallaLiaExitMatchEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

object RallaLiaRequests {

    /** Leaves the video-match queue; the reply comes as RallaLiaExitMatchEvent under requestTag. */
    @JvmStatic
    fun exitMatch(requestTag: Any) {
        JsonEventRequest(requestTag, RallaLiaExitMatchEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.VIDEO_MATCH_EXIT_URL)
            setPostEventWhenFail(true)
        }.enqueue()
    }

    /** Asks whether video matching opens now; the reply comes as RallaLiaCheckEntryStatusEvent for `from`. */
    @JvmStatic
    fun checkEntryStatus(requestTag: Any, from: String) {
        JsonEventRequest(requestTag, RallaLiaCheckEntryStatusEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.VIDEO_MATCH_CHECK_ENTRY_STATUS)
            setRequestHandler(object : RequestHandler<RallaLiaCheckEntryStatusEvent> {
                override fun processOriginData(jsonData: JsonData) =
                    RallaLiaCheckEntryStatusEvent(requestTag, jsonData.optJson("data"), from)

                override fun onRequestFinish(event: RallaLiaCheckEntryStatusEvent?) {
                    event?.post()
                }

                override fun onRequestFail(failData: FailData?) {
                    if (failData?.errorType == FailData.ERROR_CUSTOMIZED) {
                        ToastManager.getInstance().show(failData.rawData.toString(), true)
                    }
                }
            })
        }.enqueue()
    }

    /** Matching again after a call asks for the entry state anew, as the first match did. */
    @JvmStatic
    fun continueMatch(requestTag: Any, from: String) = checkEntryStatus(requestTag, from)

    /** Rates the match partner uid; the server keeps the rating. */
    @JvmStatic
    fun submitEvaluation(requestTag: Any, uid: String, evaluate: EvaluateEnum) {
        JsonEventRequest(requestTag, NoReceiverJsonEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.VIDEO_MATCH_EVALUATE)
            requestData.addPostData("toUid", uid)
            requestData.addPostData("evaluate", evaluate.value)
        }.enqueue()
    }
}
