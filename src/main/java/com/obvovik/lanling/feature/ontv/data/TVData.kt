package com.obvovik.lanling.feature.ontv.data

import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.ontv.TVListEvent

/** Asks for the latest `count` "on TV" messages as soon as it is made; they come as TVListEvent. */
class TVData(count: Int) {
    init {
        JsonEventRequest(Any(), TVListEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.ON_TV_LIST)
            requestData.addQueryData("count", count)
        }.enqueue()
    }
}
