/*
 * Loads one page of a family's muted members per doQueryData call. It sends familyId and the page
 * number and turns each data.list row into a MuteUserItem. The page goes to appendPage before a
 * MuteMemberListEvent tagged requestTag() is posted. A failure clears isLoading and posts the
 * event with the failure attached.
 */
package com.obvovik.lanling.feature.family.data.mutemember

import app.base.request.EventRequestBuilder
import app.family.member.MuteUserItem
import com.obvovik.lanling.event.family.mutemember.MuteMemberListEvent
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** The muted members of family familyId, page by page; each page, or a failure, posts a MuteMemberListEvent. */
class MuteMemberListData(val familyId: String?) : ListData<MuteUserItem, Any>() {

    companion object {
        const val FAMILY_MUTE_MEMBER_LIST = "/api/family-mute-member-list"
    }

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(MuteMemberListEvent::class.java)
        builder.requestData.setRequestUrl(FAMILY_MUTE_MEMBER_LIST)
        builder.requestData.addQueryData("familyId", familyId)
        builder.requestData.addQueryData("page", listPageInfo.page)
        builder.request.setRequestHandler(object : RequestHandler<MuteMemberListEvent> {
            override fun processOriginData(jsonData: JsonData): MuteMemberListEvent {
                val list = jsonData.optJson("data").optJson("list")
                // Items need a non-null family id, so a null familyId becomes the empty string
                // here, while the query above still sends it unchanged.
                appendPage(jsonData, (0 until list.length()).map { MuteUserItem(familyId ?: "", list.optJson(it)) })
                return MuteMemberListEvent(requestTag())
            }

            override fun onRequestFinish(event: MuteMemberListEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                isLoading = false
                MuteMemberListEvent(requestTag()).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }
}
