package app.chat.preview

import d.a.d.message.AppMessage

/** What a notification banner shows of a message: its text, or a word for its kind. */
class MessagePreviewFormatter : (AppMessage) -> MessagePreviewFormatter.Preview {
    class Preview(val text: CharSequence)

    override fun invoke(message: AppMessage): Preview = Preview(
        when (message.payload.type) {
            1001, 1007 -> "[图片]"
            1002 -> "[语音]"
            1003 -> "[礼物]"
            1004 -> "[通话]"
            1005 -> "[视频]"
            1010 -> "[红包]"
            else -> message.payload.text ?: message.payload.notificationText ?: ""
        }
    )
}
