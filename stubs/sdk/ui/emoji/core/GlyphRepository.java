// Stand-in for androidx EmojiCompat's MetadataRepo (see EmojiEngine): the emoji font and its table.
package ui.emoji.core;

import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import text.font.sfnt.meta.offset.AbstractEntryPicker;
import ui.text.emoji.table.GlyphTable;

public class GlyphRepository {
    public final Typeface typeface;
    public final GlyphTable table;

    public GlyphRepository(Typeface typeface, GlyphTable table) {
        this.typeface = typeface;
        this.table = table;
    }

    public static GlyphRepository create(Typeface typeface, InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteBuffer buffer = ByteBuffer.wrap(in.readAllBytes());
            buffer.position((int) AbstractEntryPicker.findOffset(new BufferReader(buffer.duplicate())).start);
            // EmojiCompat's MetadataRepo builds an index of emoji sequences from this metadata;
            // this stub keeps only the bytes.
            return new GlyphRepository(typeface, GlyphTable.read(buffer));
        }
    }
}
