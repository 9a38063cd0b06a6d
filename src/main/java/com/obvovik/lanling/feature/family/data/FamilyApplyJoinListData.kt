/*
 * doQueryData asks APPLY_JOIN_LIST for the current page of familyId, wraps each row of data.list
 * as a FamilyApplyJoinItem tied to this list's request tag, hands them to appendPage and posts the
 * event. process works apart from the list: it sends the chosen action for one item to
 * PROCESS_APPLY and answers through FamilyData.ResultHandler.
 */
package com.obvovik.lanling.feature.family.data

import app.base.request.EventRequestBuilder
import com.obvovik.lanling.event.family.FamilyApplyJoinListEvent
import com.obvovik.lanling.event.family.FamilyProcessApplyEvent
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * The join requests of family familyId, page by page (each page, or a failure, posts a
 * FamilyApplyJoinListEvent), and their processing (a FamilyProcessApplyEvent). The first commit
 * names no path for either.
 */
class FamilyApplyJoinListData(val familyId: String) : ListData<FamilyApplyJoinItem, Any>() {

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(FamilyApplyJoinListEvent::class.java)
        builder.requestData.setRequestUrl(APPLY_JOIN_LIST)
        builder.requestData.addQueryData("familyId", familyId)
        // The page number is read from listPageInfo at call time, so each call fetches whichever
        // page that state points at.
        builder.requestData.addQueryData("page", listPageInfo.page)
        builder.request.setRequestHandler(object : RequestHandler<FamilyApplyJoinListEvent> {
            override fun processOriginData(jsonData: JsonData): FamilyApplyJoinListEvent {
                val list = jsonData.optJson("data").optJson("list")
                // Each item keeps familyId and this list's tag, which process later reuses for its
                // request and event.
                appendPage(jsonData, (0 until list.length()).map { FamilyApplyJoinItem(list.optJson(it), familyId, requestTag()) })
                return FamilyApplyJoinListEvent(requestTag())
            }

            override fun onRequestFinish(event: FamilyApplyJoinListEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                // Failure appends nothing: isLoading is reset and the event is posted marked
                // failed with failData.
                isLoading = false
                FamilyApplyJoinListEvent(requestTag()).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }

    companion object {
        const val APPLY_JOIN_LIST = "/api/family-apply-join-list"
        const val PROCESS_APPLY = "/api/family-process-apply"

        /** Agrees to or ignores (action) the request of item's user. */
        fun process(item: FamilyApplyJoinItem, action: String) {
            val builder = EventRequestBuilder.create(FamilyProcessApplyEvent::class.java)
            builder.requestData.setRequestUrl(PROCESS_APPLY)
            builder.requestData.addQueryData("familyId", item.familyId)
            builder.requestData.addQueryData("uid", item.user.uid)
            builder.requestData.addQueryData("action", action)
            builder.request.setRequestHandler(FamilyData.ResultHandler(item.requestTag) { ok, _ ->
                FamilyProcessApplyEvent(if (ok) item.requestTag else null, item.user.uid, action)
            })
            builder.request.enqueue()
        }
    }
}
