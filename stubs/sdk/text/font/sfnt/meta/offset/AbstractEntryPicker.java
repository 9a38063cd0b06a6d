// Stand-in for androidx EmojiCompat's MetadataListReader (see ui.emoji.core.EmojiEngine): finds where
// the font's emoji metadata starts, the "meta" table of the OpenType table directory.
package text.font.sfnt.meta.offset;

import java.io.IOException;
import java.nio.ByteBuffer;

import ui.emoji.core.BufferReader;

public class AbstractEntryPicker {
    public final long start;

    AbstractEntryPicker(long start) {
        this.start = start;
    }

    public static AbstractEntryPicker findOffset(BufferReader reader) throws IOException {
        ByteBuffer buffer = reader.buffer;
        int base = buffer.position();
        int tables = buffer.getShort(base + 4) & 0xffff;
        for (int i = 0; i < tables; i++) {
            int record = base + 12 + i * 16;
            if (buffer.getInt(record) == 0x6d657461) { // "meta"
                return new AbstractEntryPicker(buffer.getInt(record + 8) & 0xffffffffL);
            }
        }
        throw new IOException("no meta table");
    }
}
