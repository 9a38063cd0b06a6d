// Stand-in for androidx EmojiCompat's MetadataList (see ui.emoji.core.EmojiEngine): the font's emoji
// metadata, kept as the bytes from where it starts.
package ui.text.emoji.table;

import java.nio.ByteBuffer;

public class GlyphTable {
    public final ByteBuffer data;

    GlyphTable(ByteBuffer data) {
        this.data = data;
    }

    public static GlyphTable read(ByteBuffer buffer) {
        return new GlyphTable(buffer.slice());
    }
}
