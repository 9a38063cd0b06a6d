package app.rallalia.request

import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.rallalia.RallaLiaExitMatchEvent

object RallaLiaRequests {

    /** Leaves the video-match queue; the reply comes as RallaLiaExitMatchEvent under requestTag. */
    @JvmStatic
    fun exitMatch(requestTag: Any) {
        JsonEventRequest(requestTag, RallaLiaExitMatchEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.VIDEO_MATCH_EXIT_URL)
            setPostEventWhenFail(true)
        }.enqueue()
    }
}
