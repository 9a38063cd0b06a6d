// Stand-in for androidx EmojiCompat's ByteBufferReader (see EmojiEngine): big-endian reads of a font.
package ui.emoji.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferReader {
    public final ByteBuffer buffer;

    public BufferReader(ByteBuffer buffer) {
        this.buffer = buffer;
        buffer.order(ByteOrder.BIG_ENDIAN);
    }
}
