package com.obvovik.lanling.feature.room.data

import app.base.request.EventRequestBuilder
import com.obvovik.lanling.event.room.RoomListEvent
import com.obvovik.lanling.feature.room.model.RoomItem
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * The rooms of one tab of the voice-room list, 20 a page: those of tag (all public rooms for an
 * empty tag), or with url FOLLOW_LIST those the caller follows. Each page loaded, or a failure,
 * posts a RoomListEvent with the number of rooms the list holds.
 */
class RoomListData(private val tag: String, private val url: String = ROOM_LIST) : ListData<RoomItem, Any>() {

    companion object {
        const val ROOM_LIST = "/api/av-room-list"
        const val FOLLOW_LIST = "/api/av-room-follow-list"
    }

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(RoomListEvent::class.java)
        builder.requestData.setRequestUrl(url)
        builder.requestData.addQueryData("tag", tag)
        builder.requestData.addQueryData("page", listPageInfo.page)
        builder.requestData.addQueryData("size", 20)
        builder.request.setRequestHandler(object : RequestHandler<RoomListEvent> {
            override fun processOriginData(jsonData: JsonData): RoomListEvent {
                val data = jsonData.optJson("data")
                val list = data.optJson("list")
                appendPage(jsonData, (0 until list.length()).map { RoomItem(list.optJson(it)) })
                return RoomListEvent(requestTag, data.optInt("total"))
            }

            override fun onRequestFinish(event: RoomListEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                isLoading = false
                RoomListEvent(requestTag, listPageInfo.items.size).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }
}
