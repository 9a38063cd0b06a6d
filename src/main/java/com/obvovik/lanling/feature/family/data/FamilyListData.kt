package com.obvovik.lanling.feature.family.data

import app.base.request.EventRequestBuilder
import app.family.item.FamilyItem
import com.obvovik.lanling.event.family.MainFamilyListEvent
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * One list of the family hall (type all, day, week or footprint), page by page; each page loaded,
 * or a failure, posts a MainFamilyListEvent with lock as its tag.
 */
class FamilyListData(private val lock: Any, private val type: String) : ListData<FamilyItem, Any>() {

    override fun getLockObject(): Any = lock

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(MainFamilyListEvent::class.java)
        builder.requestData.setRequestUrl(FAMILY_LIST)
        builder.requestData.addQueryData("type", type)
        builder.requestData.addQueryData("page", listPageInfo.page)
        builder.request.setRequestHandler(object : RequestHandler<MainFamilyListEvent> {
            override fun processOriginData(jsonData: JsonData): MainFamilyListEvent {
                val list = jsonData.optJson("data").optJson("list")
                appendPage(jsonData, (0 until list.length()).map { FamilyItem(list.optJson(it), type) })
                return MainFamilyListEvent(lock)
            }

            override fun onRequestFinish(event: MainFamilyListEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                isLoading = false
                MainFamilyListEvent(lock).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }

    companion object {
        /** The first commit names no path for the hall's lists. */
        const val FAMILY_LIST = "/api/family-list"
    }
}
