package app.chat.emoji.model

/** One emoji of the chat's emoji grid: the text it puts in the input (one code point). */
class EmojiItem(val emoji: String) {
    companion object {
        @JvmStatic
        fun fromString(emoji: String) = EmojiItem(emoji)
    }
}
