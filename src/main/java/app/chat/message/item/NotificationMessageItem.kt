/*
 * Wraps a payload type 0 notification, keeping only its notificationText, under view type -100.
 */
package app.chat.message.item

import app.chat.message.common.BaseMessageItem
import d.a.d.message.AppMessage

class NotificationMessageItem(message: AppMessage): BaseMessageItem(message) {
    val notificationText: String = message.payload.notificationText

    override fun getType(): Int = -100
}
