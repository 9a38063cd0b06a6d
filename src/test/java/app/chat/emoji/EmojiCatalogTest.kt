/*
 * Checks that EmojiCatalog.loadEmojis gives back one shared list of 93 entries, each a single code
 * point, starting with fixed characters.
 */
package app.chat.emoji

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class EmojiCatalogTest {

    @Test
    fun theEmojiGridGetsTheBuiltInSetOnceWithWholeCodePoints() {
        val emojis = EmojiCatalog.loadEmojis().blockingGet()
        val again = EmojiCatalog.loadEmojis().blockingGet()

        // assertSame requires a second load to return the very same list object, not a rebuilt
        // copy.
        assertSame(emojis, again)
        assertEquals(93, again.size)
        assertEquals(String(Character.toChars(128516)), emojis[0].emoji)
        assertEquals("\u263A", emojis[2].emoji)
        // codePointCount lets an entry written as two chars still count as one.
        emojis.forEach { assertEquals(1, it.emoji.codePointCount(0, it.emoji.length)) }
    }
}
