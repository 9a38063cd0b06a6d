/*
 * Popup info that also reads a chatroomId string from the same JSON.
 */
package app.notice.model

import `in`.srain.cube.request.JsonData

public class ChatroomPopupInfo(jsonData: JsonData) : PopupInfo(jsonData) {
    @JvmField
    val chatroomId: String

    init {
        chatroomId = jsonData.optString("chatroomId")
    }
}
