/*
 * Loads one page of a family's member tab per doQueryData call. The request carries familyId, type
 * and the current page, and each data.list row becomes an owner or plain member item. The page
 * goes to appendPage before a FamilyMemberListEvent tagged requestTag() is posted. A failure posts
 * the same event with the failure attached, so one listener handles both outcomes.
 */
package com.obvovik.lanling.feature.family.data

import app.base.request.EventRequestBuilder
import app.family.item.FamilyMemberItem
import app.family.item.FamilyOwnerItem
import com.obvovik.lanling.event.family.FamilyMemberListEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * The members of family familyId in one tab (type goddess, charm or guest), page by page, as seen
 * by a viewer of role myRole; each page loaded, or a failure, posts a FamilyMemberListEvent.
 */
class FamilyMemberListData(val familyId: String, private val myRole: FamilyRole, private val type: String) : ListData<FamilyMemberItem, Any>() {

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(FamilyMemberListEvent::class.java)
        builder.requestData.setRequestUrl(FamilyData.FAMILY_MEMBER_LIST)
        builder.requestData.addQueryData("familyId", familyId)
        builder.requestData.addQueryData("type", type)
        builder.requestData.addQueryData("page", listPageInfo.page)
        builder.request.setRequestHandler(object : RequestHandler<FamilyMemberListEvent> {
            override fun processOriginData(jsonData: JsonData): FamilyMemberListEvent {
                val list = jsonData.optJson("data").optJson("list")
                val page = (0 until list.length()).map { i ->
                    val json = list.optJson(i)
                    // A row whose user.owner flag is true becomes a FamilyOwnerItem. Every other
                    // row, including one with no user object, becomes a FamilyMemberItem, and both
                    // kinds carry familyId and myRole.
                    if (json.optJson("user").optBoolean("owner")) FamilyOwnerItem(json, familyId, myRole) else FamilyMemberItem(json, familyId, myRole)
                }
                appendPage(jsonData, page)
                return FamilyMemberListEvent(requestTag())
            }

            override fun onRequestFinish(event: FamilyMemberListEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                // isLoading is cleared before the failure event goes out, so a listener reacting
                // to it sees the list idle.
                isLoading = false
                FamilyMemberListEvent(requestTag()).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }
}
