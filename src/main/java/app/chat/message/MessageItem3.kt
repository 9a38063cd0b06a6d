package app.chat.message

import d.a.d.message.AppMessage

/** A notice of payload type 3 the signed-in user's side gets: its text in the system row (0). */
class MessageItem3(message: AppMessage) : ChatMessageItem(message) {
    val text: String = message.payload.text ?: ""

    override fun getViewType(): Int = 0
}
