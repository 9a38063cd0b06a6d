package app.chat.message

import app.chat.message.custom.CustomMessageItem
import d.a.d.message.AppMessage

class SystemNoticeItem(message: AppMessage) : CustomMessageItem(message) {
    override fun getCustomType(): Int {
        return 1025
    }
}
