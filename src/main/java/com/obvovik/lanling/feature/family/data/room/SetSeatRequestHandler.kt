/*
 * Builds a RoomSetSeatEvent from the request tag, the response's "data" object and the seat number
 * given at construction, then posts it on finish. A failure posts a failed ErrorMessageEvent with
 * the same tag.
 */
package com.obvovik.lanling.feature.family.data.room

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.room.RoomSetSeatEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * seatNum may be null, and it is passed to the event unchanged.
 */
internal class SetSeatRequestHandler(private val requestTag: Any, private val seatNum: Int?) :
    RequestDefaultHandler<RoomSetSeatEvent>() {

    override fun processOriginData(originData: JsonData): RoomSetSeatEvent {
        return RoomSetSeatEvent(requestTag, originData.optJson("data"), seatNum)
    }

    override fun onRequestFail(failData: FailData) {
        // 请求失败事件
        val errorEvent = ErrorMessageEvent(requestTag, "")
        errorEvent.fail().post()
    }

    public override fun onRequestFinish(event: RoomSetSeatEvent) {
        event.post()
    }
}
