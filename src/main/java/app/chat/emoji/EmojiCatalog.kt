/*
 * Holds the process-wide emoji list that EmojiSource fills lazily, exposes loading as a Single,
 * and turns code points or chars into strings, using two chars when a code point exceeds 65535.
 */
package app.chat.emoji

import app.chat.emoji.model.EmojiItem
import io.reactivex.Single

object EmojiCatalog {

    @JvmField
    val emojiList = ArrayList<EmojiItem>()

    @JvmStatic
    fun loadEmojis(): Single<ArrayList<EmojiItem>> {
        return Single.create(EmojiSource)
    }

    fun codePointToString(codePoint: Int): String {
        return if (Character.charCount(codePoint) == 1) codePoint.toChar().toString() else String(
            Character.toChars(
                codePoint
            )
        )
    }

    fun charToString(character: Char): String {
        return Character.toString(character)
    }

}
