package app.chat.message.custom

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A custom (attrs-driven) message row whose view type is its custom type. */
abstract class CustomMessageItem(message: AppMessage) : ChatMessageItem(message) {
    abstract fun getCustomType(): Int

    override fun getViewType(): Int = getCustomType()
}
