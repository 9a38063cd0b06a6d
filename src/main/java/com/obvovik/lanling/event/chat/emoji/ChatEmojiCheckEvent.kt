package com.obvovik.lanling.event.chat.emoji

import app.chat.emoji.model.EmojiItem
import com.obvovik.base.event.BaseEvent

/** An emoji tapped in the emoji grid (EmojiHolder); the open chat's input takes its text. */
class ChatEmojiCheckEvent(val emoji: EmojiItem) : BaseEvent() {
    companion object {
        @JvmStatic
        fun create(emoji: EmojiItem) = ChatEmojiCheckEvent(emoji)
    }
}
