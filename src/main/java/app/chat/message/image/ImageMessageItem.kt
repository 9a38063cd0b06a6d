package app.chat.message.image

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A chat item that shows an image; its url is the local file while unsent. */
abstract class ImageMessageItem(message: AppMessage) : ChatMessageItem(message) {
    val url: String get() = message.payload.localOrRemoteUrl
}
