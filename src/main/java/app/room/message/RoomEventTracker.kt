package app.room.message

import app.modules.av.room.RoomRtmManager
import app.base.user.UserData
import app.chat.message.RedPacketMessageModel
import app.im.message.ChatMessage
import `in`.srain.cube.request.JsonData

/**
 * A message a voice room sends to its channel (RoomMessageBuilder): type and subtype (event), its
 * text (content; fallbackText where a version can't show it), extra attributes and a red packet.
 * send() sends it through the room's RTM channel (RoomRtmManager) to the room's other members, and
 * once the channel took it the room shows it as its own.
 */
class RoomEventTracker private constructor() {
    var type = ""
    var subType = ""
    var event by this::subType
    var text: String? = null
    var content by this::text
    var fallbackText by this::text
    val extra: JsonData = JsonData.newMap()
    var redPacketMessageModel: RedPacketMessageModel? = null

    fun build(): ChatMessage {
        val json = JsonData.newMap()
        json.put(ChatMessage.KEY_TYPE, type)
        json.put(ChatMessage.KEY_SUBTYPE, subType)
        json.put(ChatMessage.KEY_SENDER_UID, UserData.getInstance().uid)
        json.put(ChatMessage.KEY_TEXT, text ?: "")
        redPacketMessageModel?.let {
            extra.put("title", it.title)
            extra.put("red_packet_id", it.redPacketId)
            extra.put("time", it.time)
        }
        json.put(ChatMessage.KEY_EXTRA, extra)
        return ChatMessage(json)
    }

    fun send() {
        val message = build()
        val rtm = RoomRtmManager.instance
        rtm.rtmController?.send(message) { rtm.lifecycleListener?.onMessageSent(message) }
    }

    companion object {
        @JvmStatic
        fun create() = RoomEventTracker()
    }
}
