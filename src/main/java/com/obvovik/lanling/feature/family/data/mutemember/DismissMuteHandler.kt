/*
 * Turns the result of lifting a member's mute into a MuteMemberDismissMuteEvent. Success and
 * failure both carry familyId and uid, so listeners know which member the answer concerns, and the
 * response body is never read.
 */
package com.obvovik.lanling.feature.family.data.mutemember

import com.obvovik.lanling.event.family.mutemember.MuteMemberDismissMuteEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** Answers the lifting of member uid's mute in family familyId with a MuteMemberDismissMuteEvent. */
class DismissMuteHandler(private val familyId: String, private val uid: String) : RequestHandler<MuteMemberDismissMuteEvent> {
    override fun processOriginData(jsonData: JsonData) = MuteMemberDismissMuteEvent(familyId, uid)

    override fun onRequestFinish(event: MuteMemberDismissMuteEvent) = event.post()

    override fun onRequestFail(failData: FailData?) {
        MuteMemberDismissMuteEvent(familyId, uid).fail(failData).post()
    }
}
