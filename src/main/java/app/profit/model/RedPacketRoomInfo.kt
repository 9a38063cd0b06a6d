/*
 * Extends PopupInfo with a showRedPacket flag read from the same JSON data.
 */
package app.profit.model

import app.notice.model.PopupInfo
import `in`.srain.cube.request.JsonData

/**
 * 房间红包信息
 *
 * @property showRedPacket 是否显示
 */
class RedPacketRoomInfo(jsonData: JsonData) : PopupInfo(jsonData) {
    val showRedPacket = jsonData.optBoolean("showRedPacket")
}
