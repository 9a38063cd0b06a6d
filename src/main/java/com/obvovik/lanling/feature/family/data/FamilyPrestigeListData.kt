/*
 * Loads one prestige ranking page per doQueryData call. familyId, passed on even when null, goes
 * out with period.value and the page number as query data. Each data.list row becomes a RankItem
 * with a running index. The page goes to appendPage before a FamilyPrestigeListEvent tagged
 * requestTag() is posted. A failure clears isLoading and posts the event with the failure
 * attached.
 */
package com.obvovik.lanling.feature.family.data

import app.base.request.EventRequestBuilder
import app.family.item.RankItem
import app.family.item.RankPeriod
import com.obvovik.lanling.event.family.prestige.FamilyPrestigeListEvent
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * The members of family familyId ranked by the prestige they brought in period, page by page;
 * each page, or a failure, posts a FamilyPrestigeListEvent.
 */
class FamilyPrestigeListData(val familyId: String?, val period: RankPeriod) : ListData<RankItem, Any>() {

    companion object {
        /**
         * Path of the board request, used only by doQueryData.
         */
        const val FAMILY_PRESTIGE_BOARD = "/api/family-prestige-board"
    }

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(FamilyPrestigeListEvent::class.java)
        builder.requestData.setRequestUrl(FAMILY_PRESTIGE_BOARD)
        builder.requestData.addQueryData("familyId", familyId)
        builder.requestData.addQueryData("period", period.value)
        builder.requestData.addQueryData("page", listPageInfo.page)
        builder.request.setRequestHandler(object : RequestHandler<FamilyPrestigeListEvent> {
            override fun processOriginData(jsonData: JsonData): FamilyPrestigeListEvent {
                val list = jsonData.optJson("data").optJson("list")
                // The rank counts on from the rows already loaded.
                val first = if (listPageInfo.isRefresh) 0 else listPageInfo.items.size
                // Example: with 20 rows loaded and no refresh, a page of 10 rows gets indices 20
                // to 29, while on a refresh the same page gets 0 to 9.
                appendPage(jsonData, (0 until list.length()).map { RankItem(first + it, list.optJson(it)) })
                return FamilyPrestigeListEvent(requestTag())
            }

            override fun onRequestFinish(event: FamilyPrestigeListEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                isLoading = false
                FamilyPrestigeListEvent(requestTag()).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }
}
