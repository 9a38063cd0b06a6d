/*
 * Pages the user's own dress-up items of the type passed in, 20 at a time, from MyDressList.URL.
 * Every entry of data.list becomes a MyAvatarDressBean and goes to h's appendPage. A
 * PriroLioAvatarEvent is then posted under the list's request tag. A failure clears isLoading and
 * posts a failed event under the same tag.
 */
package com.obvovik.lanling.feature.prirolio.request

import app.base.request.EventRequestBuilder
import com.obvovik.lanling.event.prirolio.PriroLioAvatarEvent
import com.obvovik.lanling.feature.prirolio.bean.MyAvatarDressBean
import e1.a.a.k.d.h
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** The user's own dress-up items of one type (head_frame: avatar frames), 20 a page; each page loaded, or a failure, posts a PriroLioAvatarEvent. */
class PriroLioAvatarRequest(private val type: String) : h<MyAvatarDressBean, Any>() {

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(PriroLioAvatarEvent::class.java)
        builder.requestData.setRequestUrl(MyDressList.URL)
        // The type is sent exactly as given; whatever it is, the entries are still read as
        // MyAvatarDressBean.
        builder.requestData.addQueryData("type", type)
        builder.requestData.addQueryData("page", listPageInfo.page)
        builder.requestData.addQueryData("size", 20)
        builder.request.setRequestHandler(object : RequestHandler<PriroLioAvatarEvent> {
            override fun processOriginData(jsonData: JsonData): PriroLioAvatarEvent {
                val list = jsonData.optJson("data").optJson("list")
                appendPage(jsonData, (0 until list.length()).map { MyAvatarDressBean(list.optJson(it)) })
                return PriroLioAvatarEvent(requestTag)
            }

            override fun onRequestFinish(event: PriroLioAvatarEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                // The failure path skips appendPage, so isLoading is reset here by hand.
                isLoading = false
                PriroLioAvatarEvent(requestTag).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }
}
