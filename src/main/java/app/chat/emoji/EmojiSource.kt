/*
 * Fills the shared EmojiCatalog.emojiList with a fixed, ordered set of emoji the first time a
 * subscriber runs, then hands that same list to the subscriber. EmojiCatalog.loadEmojis wraps this
 * object in Single.create, so the body runs once per subscription on the subscribing thread. Later
 * subscriptions find the list non-empty and skip filling. Most entries go through
 * RequestBuilder.addEmoji with a code point. Four values that fit in one UTF-16 char are turned
 * into strings directly and wrapped by EmojiItem.fromString.
 */
package app.chat.emoji

import app.chat.emoji.model.EmojiItem
import app.request.RequestBuilder
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

object EmojiSource : SingleOnSubscribe<ArrayList<EmojiItem>> {

    /**
     * Completes only through onSuccess. An exception thrown by a call below propagates out of
     * subscribe, and Single.create turns it into an error for the subscriber.
     */
    override fun subscribe(emitter: SingleEmitter<ArrayList<EmojiItem>>) {
        val emojiList = EmojiCatalog.emojiList
        // The emptiness check is the only guard. If the list already holds anything, even a
        // partial set left by an earlier run that threw midway, nothing is added and whatever is
        // there is emitted.
        if (emojiList.isEmpty()) {
            // Built-in emoji set, given as Unicode code points
            RequestBuilder.addEmoji(EmojiCatalog, 128516, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128522, emojiList)
            // 9786 is below 65536, so toChar keeps it intact and charToString yields a one-char
            // string. The entry is added directly rather than through addEmoji. List position
            // follows call order, so this lands third.
            emojiList.add(EmojiItem.fromString(EmojiCatalog.charToString(9786.toChar())))
            RequestBuilder.addEmoji(EmojiCatalog, 128521, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128525, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128536, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128538, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128537, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128540, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128541, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128563, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128513, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128532, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128524, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128530, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128542, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128547, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128514, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128557, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128554, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128549, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128517, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128531, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128553, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128552, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128561, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128544, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128545, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128548, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128518, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128523, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128567, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128526, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128564, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128562, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128543, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128520, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128558, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128527, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128529, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128584, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128585, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128586, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128169, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128293, emojiList)
            // Same single-char path as the earlier direct add, because 10024 also fits in one
            // UTF-16 unit.
            emojiList.add(EmojiItem.fromString(EmojiCatalog.charToString(10024.toChar())))
            RequestBuilder.addEmoji(EmojiCatalog, 128164, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128168, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128064, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128077, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128078, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128076, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128074, emojiList)
            // 9996 fits in one char as well, and it is inserted here between code-point entries to
            // keep the listed order.
            emojiList.add(EmojiItem.fromString(EmojiCatalog.charToString(9996.toChar())))
            RequestBuilder.addEmoji(EmojiCatalog, 128070, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128071, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128073, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128072, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128588, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128591, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128079, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128170, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128143, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128145, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128582, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128581, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128129, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128587, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128134, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128081, emojiList)
            // 10084, the last of the four single-char values, takes the same direct route.
            emojiList.add(EmojiItem.fromString(EmojiCatalog.charToString(10084.toChar())))
            RequestBuilder.addEmoji(EmojiCatalog, 128148, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128151, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128150, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128139, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128142, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128054, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128049, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128055, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128018, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128060, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128144, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 127800, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 127808, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 127801, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 127773, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 127770, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128157, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 128123, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 127873, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 127881, emojiList)
            RequestBuilder.addEmoji(EmojiCatalog, 127874, emojiList)
            // This is the final one of 93 adds, 89 through addEmoji and 4 direct. Reordering these
            // lines reorders the emitted list.
            RequestBuilder.addEmoji(EmojiCatalog, 127853, emojiList)
        }
        // Emits the catalog's own list object, not a copy. A subscriber that modifies it changes
        // what every later subscription receives, and once the list is non-empty, later
        // subscriptions skip refilling.
        emitter.onSuccess(EmojiCatalog.emojiList)
    }
}
