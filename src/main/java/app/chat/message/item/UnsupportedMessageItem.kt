/*
 * Represents any group payload type that has no dedicated item, showing a fixed Chinese
 * placeholder under view type 0.
 */
package app.chat.message.item

import app.chat.message.common.BaseMessageItem
import d.a.d.message.AppMessage

class UnsupportedMessageItem(message: AppMessage): BaseMessageItem(message) {
    val text = "暂时不支持该消息"

    override fun getType(): Int = 0
}
