package com.obvovik.lanling.feature.room.data

import base.toast.ToastManager
import com.obvovik.lanling.event.room.GetInRoomCheckEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * Answers the check made before entering a room from the screen `from`: a room the server lets the
 * caller into is entered (with its red packet shown when showRedPacket); a refusal shows its reason.
 */
class InRoomCheckHandler(
    private val requestTag: Any,
    private val from: String,
    private val showRedPacket: Boolean
) : RequestHandler<GetInRoomCheckEvent> {

    override fun processOriginData(jsonData: JsonData): GetInRoomCheckEvent {
        return GetInRoomCheckEvent(requestTag, jsonData.optJson("data"))
    }

    override fun onRequestFinish(event: GetInRoomCheckEvent?) {
        event?.let { RoomData.enterRoom(requestTag, it.roomId, from, showRedPacket, it.channelId, it.token) }
    }

    override fun onRequestFail(failData: FailData?) {
        if (failData?.errorType == FailData.ERROR_CUSTOMIZED) {
            ToastManager.getInstance().show(failData.rawData.toString(), true)
        }
    }
}
