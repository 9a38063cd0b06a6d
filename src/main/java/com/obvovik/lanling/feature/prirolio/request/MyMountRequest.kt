/*
 * Pages the mounts the user owns from MyDressList.URL with type mount. doQueryData asks for the
 * current page of 20, builds one MyMountBean per entry of data.list and passes them to h's
 * appendPage. It then posts a MyMountEvent under the list's request tag. A failed request clears
 * isLoading and posts a failed MyMountEvent instead.
 */
package com.obvovik.lanling.feature.prirolio.request

import app.base.request.EventRequestBuilder
import com.obvovik.lanling.event.prirolio.MyMountEvent
import com.obvovik.lanling.feature.prirolio.bean.MyMountBean
import e1.a.a.k.d.h
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** The user's own dress-up items (mounts), 20 a page; each page loaded, or a failure, posts a MyMountEvent. */
class MyMountRequest : h<MyMountBean, Any>() {

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(MyMountEvent::class.java)
        builder.requestData.setRequestUrl(MyDressList.URL)
        builder.requestData.addQueryData("type", "mount")
        builder.requestData.addQueryData("page", listPageInfo.page)
        builder.requestData.addQueryData("size", 20)
        builder.request.setRequestHandler(object : RequestHandler<MyMountEvent> {
            override fun processOriginData(jsonData: JsonData): MyMountEvent {
                val list = jsonData.optJson("data").optJson("list")
                // An empty data.list still reaches appendPage, with no beans.
                appendPage(jsonData, (0 until list.length()).map { MyMountBean(list.optJson(it)) })
                return MyMountEvent(requestTag)
            }

            override fun onRequestFinish(event: MyMountEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                // The failure path never reaches appendPage, so isLoading is reset here.
                isLoading = false
                MyMountEvent(requestTag).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }
}
