/*
 * Pages the user's entry effects from MyDressList.URL with type entry_special_effect, 20 at a
 * time. Each entry of data.list becomes a SpecialEffectBean passed to h's appendPage. A
 * SpecialEffectEvent is then posted under the list's request tag. A failed request clears
 * isLoading and posts a failed SpecialEffectEvent instead.
 */
package com.obvovik.lanling.feature.prirolio.request

import app.base.request.EventRequestBuilder
import com.obvovik.lanling.event.prirolio.SpecialEffectEvent
import com.obvovik.lanling.feature.prirolio.bean.SpecialEffectBean
import e1.a.a.k.d.h
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** The user's own dress-up items (entry effects), 20 a page; each page loaded, or a failure, posts a SpecialEffectEvent. */
class SpecialEffectRequest : h<SpecialEffectBean, Any>() {

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(SpecialEffectEvent::class.java)
        builder.requestData.setRequestUrl(MyDressList.URL)
        builder.requestData.addQueryData("type", "entry_special_effect")
        builder.requestData.addQueryData("page", listPageInfo.page)
        builder.requestData.addQueryData("size", 20)
        builder.request.setRequestHandler(object : RequestHandler<SpecialEffectEvent> {
            override fun processOriginData(jsonData: JsonData): SpecialEffectEvent {
                val list = jsonData.optJson("data").optJson("list")
                // An empty data.list still reaches appendPage, with no beans.
                appendPage(jsonData, (0 until list.length()).map { SpecialEffectBean(list.optJson(it)) })
                return SpecialEffectEvent(requestTag)
            }

            override fun onRequestFinish(event: SpecialEffectEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                // The failure path never reaches appendPage, so isLoading is reset here.
                isLoading = false
                SpecialEffectEvent(requestTag).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }
}
