/*
 * Builds a RoomDownSeatEvent from the request tag and the response's "data" object, then posts it
 * when the request finishes. If the request fails, a failed ErrorMessageEvent with the same tag is
 * posted instead.
 */
package com.obvovik.lanling.feature.family.data.room

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.room.RoomDownSeatEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

internal class DownSeatRequestHandler constructor(private val requestTag: Any) :
    RequestDefaultHandler<RoomDownSeatEvent>() {

    override fun processOriginData(originData: JsonData): RoomDownSeatEvent {
        return RoomDownSeatEvent(requestTag, originData.optJson("data"))
    }

    override fun onRequestFail(failData: FailData) {
        // 请求失败事件
        val errorEvent = ErrorMessageEvent(requestTag, "")
        errorEvent.fail().post()
    }

    public override fun onRequestFinish(event: RoomDownSeatEvent) {
        event.post()
    }
}
