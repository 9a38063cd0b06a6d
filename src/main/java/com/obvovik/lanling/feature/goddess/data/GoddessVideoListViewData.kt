/*
 * Loads one page of the goddess video list from the server and turns the reply into GoddessItem
 * objects and a VideoCallConfig. doQueryData builds a GoddessVideoListEvent request and adds the
 * current paging query to it. When the reply comes back, processOriginData parses the JSON and
 * hands the page and its items to handlePage. onRequestFinish then posts an event that carries the
 * lock object and the charge setting.
 */
package com.obvovik.lanling.feature.goddess.data

import app.base.request.EventRequestBuilder
import app.client.main.feature.charge.model.VideoCallConfig
import app.main.module.model.goddess.item.GoddessItem
import app.font.ApiUrls
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.goddess.GoddessVideoListEvent
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class GoddessVideoListViewData : ListData<GoddessItem, Any>() {

    /**
     * The same instance is returned by getLockObject and placed in the posted event, so the event
     * carries this list's lock identity.
     */
    private val lock = Any()
    override fun getLockObject(): Any {
        return lock
    }

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(GoddessVideoListEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.GODDESS_VIDEO_LIST_URL)
        pageInfo.addPageQuery(builder.requestData)
        val requestHandler = object: RequestDefaultHandler<GoddessVideoListEvent>() {
            override fun processOriginData(originData: JsonData): GoddessVideoListEvent {
                val json = originData.optJson("data")
                val page = json.optJson("page")
                // Each entry of page.list is passed to a_2.b together with RawItemMapper, which
                // builds one GoddessItem per JSON entry.
                val list = a_2.b(page.optJson("list"), RawItemMapper)
                val chargeSetting = VideoCallConfig(json.optJson("chargeSetting"))
                // handlePage runs inside processOriginData, before the event is built and then
                // posted in onRequestFinish.
                handlePage(page, list)
                return GoddessVideoListEvent(lock, chargeSetting)
            }

            override fun onRequestFinish(event: GoddessVideoListEvent) {
                event.post()
            }
        }
        builder.request.setRequestHandler(requestHandler)
        builder.request.enqueue()
    }
}
