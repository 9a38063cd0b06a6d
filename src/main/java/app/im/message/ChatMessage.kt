package app.im.message

import `in`.srain.cube.request.JsonData

/**
 * A message in a voice room's channel: its type ("text", "system", "action", "red_paper"), its
 * subtype, who sent it and to whom (none for everyone), what it carries (payload) and its extra
 * attributes (the sender's levels, an emoji, a red packet).
 */
class ChatMessage(val jsonData: JsonData) {
    val type: String = jsonData.optString(KEY_TYPE)
    val subType: String? = jsonData.optString(KEY_SUBTYPE)
    val subtype: String? get() = subType
    val fromUid: String = jsonData.optString(KEY_SENDER_UID)
    val senderUid: String get() = fromUid
    val toUid: String? = jsonData.optString("toUid")
    val payload: JsonData? = if (jsonData.has("payload")) jsonData.optJson("payload") else null

    fun jsonData(): JsonData = jsonData

    companion object {
        const val KEY_TYPE = "type"
        const val KEY_SUBTYPE = "subtype"
        const val KEY_SENDER_UID = "senderUid"
        const val KEY_SENDER = "sender"
        const val KEY_TEXT = "text"
        const val KEY_EXTRA = "extra"
        const val K_ATTRS = KEY_EXTRA
    }
}
