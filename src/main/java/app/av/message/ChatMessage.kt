package app.av.message

import `in`.srain.cube.request.JsonData

/**
 * A message in a voice room's channel: its type ("text", "system", "action", "red_paper"), its
 * subtype, who sent it and to whom (none for everyone), and what it carries.
 */
class ChatMessage(val jsonData: JsonData) {
    val type: String = jsonData.optString("type")
    val subType: String? = jsonData.optString("subtype")
    val fromUid: String = jsonData.optString("senderUid")
    val toUid: String? = jsonData.optString("toUid")
    val payload: JsonData? = if (jsonData.has("payload")) jsonData.optJson("payload") else null
}
