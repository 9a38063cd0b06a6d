// Stand-in for androidx EmojiCompat's init under its obfuscated name (see ui.emoji.core.EmojiEngine).
package j1.m.a;

import ui.emoji.core.EmojiEngine;

public class a_2 {
    public static EmojiEngine a(EmojiEngine.Config config) {
        return EmojiEngine.init(config);
    }
}
