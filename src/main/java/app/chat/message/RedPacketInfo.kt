/*
 * Holds a red packet's title and id, plus an optional type and amount.
 */
package app.chat.message

class RedPacketInfo(val title: String, val redPacketId: String, val redPacketType: String = "", val amount: Long = 0L)
