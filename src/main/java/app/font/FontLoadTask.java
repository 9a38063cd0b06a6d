/*
 * Runs on the emoji-font thread and delivers a glyph repository to the engine callback, either by
 * downloading the font or by reading a copy already on disk.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileInputStream;

import ui.emoji.core.EmojiEngine;
import ui.emoji.core.EmojiEngine$Initializer$RepoCallback;
import ui.emoji.core.GlyphRepository;

public class FontLoadTask implements Runnable {

    public final EmojiFontLoader.ContextHolder contextHolder;
    public final EmojiEngine.LoadCallback callback;

    public FontLoadTask(EmojiFontLoader.ContextHolder contextHolder, EmojiEngine.LoadCallback callback) {
        this.contextHolder = contextHolder;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Download the font if it is missing, otherwise load the stored copy.
            File compatFile = new File(contextHolder.context.getFilesDir(), "cp.ttf");
            if (!compatFile.exists()) {
                EmojiFontLoader.loadFont(contextHolder.context, callback);
            } else {
                Context context = contextHolder.context;
                EmojiEngine.LoadCallback callback = this.callback;
                File file = new File(com.uc.webview.export.internal.utility.a_2.a(context, false), "cp.ttf");
                try {
                    Typeface tf = Typeface.createFromFile(file);
                    // GlyphRepository.create reads the glyph data from a file stream. The download
                    // path instead parses the table from an in-memory buffer.
                    callback.onLoaded(GlyphRepository.create(tf, new FileInputStream(file)));
                } catch (Throwable t) {
                    t.printStackTrace();
                    ((EmojiEngine$Initializer$RepoCallback) callback).this$0.engine.onLoadFailed(t);
                }
            }
        } catch (Exception e) {
            // Catches exceptions that escape loadFont, such as a failed file write, and reports
            // them to the engine as a load failure.
            e.printStackTrace();
            ((EmojiEngine$Initializer$RepoCallback) callback).this$0.engine.onLoadFailed(e);
        }
    }
}
