/*
 * Turns the server's answer to a comment deletion into a DeleteCommentEvent under requestTag,
 * which onRequestFinish then posts.
 */
package com.obvovik.lanling.feature.moment.data

import com.obvovik.lanling.event.moment.detail.DeleteCommentEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** Answers the deletion of comment cid on moment feedId: a DeleteCommentEvent once it is done. */
class DeleteCommentRequestHandler(
    private val requestTag: Any,
    val feedId: String,
    val cid: String
) : RequestHandler<DeleteCommentEvent> {

    override fun processOriginData(jsonData: JsonData): DeleteCommentEvent {
        // The reply body is ignored: the event carries only the fid and cid given at construction,
        // so listeners learn which comment on which moment went.
        return DeleteCommentEvent(requestTag, JsonData.newMap().also {
            it.put("fid", feedId)
            it.put("cid", cid)
        })
    }

    override fun onRequestFinish(event: DeleteCommentEvent?) {
        event?.post()
    }

    override fun onRequestFail(failData: FailData?) {
    }
}
