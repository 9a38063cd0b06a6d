package app.chat.message

/** A red packet that a chat or room message carries: its title, id and when it was sent. */
class RedPacketMessageModel(val title: String, val redPacketId: String, val time: Long = 0L)
