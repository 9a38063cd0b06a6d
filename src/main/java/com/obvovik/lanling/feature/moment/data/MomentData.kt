package com.obvovik.lanling.feature.moment.data

import app.font.ApiUrls
import app.moment.detail.model.MomentItemData
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.moment.detail.LikeMomentEvent

/** The moment requests made from a moment's screens. */
object MomentData {

    /** Likes (liked) or unlikes the moment; the answer is a LikeMomentEvent with requestTag. */
    fun like(requestTag: Any, moment: MomentItemData, liked: Boolean) {
        val request = JsonEventRequest(requestTag, LikeMomentEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.MOMENT_LIKE)
        request.requestData.addPostData("fid", moment.feed.id)
        request.requestData.addPostData("like", liked)
        request.enqueue()
    }

    /** The moment card's name for like. */
    fun setLiked(requestTag: Any, moment: MomentItemData, liked: Boolean) = like(requestTag, moment, liked)
}
