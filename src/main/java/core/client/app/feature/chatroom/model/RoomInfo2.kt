package core.client.app.feature.chatroom.model

import app.activity.model.CommonActivityItem

import `in`.srain.cube.request.JsonData

/** The room's own activity ("activity"), shown first in the chat room's activity banner. */
class RoomInfo2(jsonData: JsonData) {
    val hasActivity: Boolean = jsonData.has("activity")
    val activityItem = CommonActivityItem(jsonData.optJson("activity"))
}
