package com.obvovik.lanling.feature.moment.data

import base.toast.ToastManager
import com.obvovik.lanling.event.moment.detail.CommentMomentEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * Answers the comment post on moment feedId (a reply to replyUserId when not empty): the
 * CommentMomentEvent is posted with requestTag; a failed post shows the server's message and posts
 * it failed, so the screen gives the comment box back.
 */
class MomentDataComment(
    private val requestTag: Any,
    val replyUserId: String,
    val feedId: String
) : RequestHandler<CommentMomentEvent> {

    override fun processOriginData(jsonData: JsonData): CommentMomentEvent? {
        return CommentMomentEvent(requestTag, jsonData.optJson("data"))
    }

    override fun onRequestFinish(event: CommentMomentEvent?) {
        event?.post()
    }

    override fun onRequestFail(failData: FailData?) {
        if (failData?.errorType == FailData.ERROR_CUSTOMIZED) {
            ToastManager.getInstance().show(failData.rawData.toString(), true)
        }
        CommentMomentEvent(requestTag, JsonData.newMap()).fail(failData).post()
    }
}
