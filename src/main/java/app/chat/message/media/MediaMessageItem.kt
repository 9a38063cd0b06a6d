package app.chat.message.media

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A chat item that plays a video; its url is the local file while unsent. */
abstract class MediaMessageItem(message: AppMessage) : ChatMessageItem(message) {
    val url: String get() = message.payload.localOrRemoteUrl
}
