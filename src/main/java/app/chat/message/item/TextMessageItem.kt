/*
 * Holds the plain payload text of a group text message, and view type 1 matches payload type 1.
 */
package app.chat.message.item

import app.chat.message.common.BaseMessageItem
import d.a.d.message.AppMessage

class TextMessageItem(message: AppMessage): BaseMessageItem(message) {
    val text = message.payload.text

    override fun getType(): Int = 1
}
