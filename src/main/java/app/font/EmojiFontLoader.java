/*
 * Supplies the emoji engine with its font. The config wraps a context holder whose load starts a
 * dedicated thread, and that thread, through FontLoadTask, may call loadFont. loadFont fetches the
 * same font twice over HTTP. One response is written to cp.ttf, and the other is kept in memory to
 * find and read its glyph table. The typeface and the table are then passed to the callback. Every
 * failure is reported to the engine through the callback's outer instance and ends the load.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

import app.core.network.HttpClients;

import http.HttpRequest;
import http.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import okio.BufferedSink;

import text.font.sfnt.meta.offset.AbstractEntryPicker;

import ui.emoji.core.BufferReader;
import ui.emoji.core.EmojiEngine;
import ui.emoji.core.EmojiEngine$Initializer$RepoCallback;
import ui.emoji.core.GlyphRepository;
import ui.text.emoji.table.GlyphTable;

import vendor.rx.util.IoUtils;

public class EmojiFontLoader extends EmojiEngine.Config {

    public EmojiFontLoader(Context context) {
        super(new ContextHolder(context));
    }

    // This method blocks the thread.
    public static void loadFont(Context context, EmojiEngine.LoadCallback callback) throws Exception {
        HttpRequest fontUrl = new HttpRequest.Builder().url("https://cdn.example/res/NotoColorEmojiCompat.ttf").build();
        // One response supplies the metadata bytes, the other is written to the font file.
        HttpResponse response1 = null;
        try {
            // A failed request is reported to the engine here, and loading stops.
            response1 = HttpClients.client.newCall(fontUrl).execute();
        } catch (IOException e) {
            e.printStackTrace();
            ((EmojiEngine$Initializer$RepoCallback) callback).this$0.engine.onLoadFailed(e);
            return;
        }
        HttpResponse response2 = null;
        try {
            response2 = HttpClients.client.newCall(fontUrl).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // The first response is already open, so its body is closed before returning.
            response1.body.close();
            ((EmojiEngine$Initializer$RepoCallback) callback).this$0.engine.onLoadFailed(e);
            return;
        }
        String cacheDir = com.uc.webview.export.internal.utility.a_2.a(context, false);
        File file = new File(cacheDir, "cp.ttf");
        try {
            // The try-with-resources flushes and closes the sink, so the file is complete before
            // Typeface opens it below.
            try (BufferedSink sink = IoUtils.buffer(IoUtils.sink(file))) {
                sink.writeAll(response2.body.source());
            }
            // bytes() reads the whole first body into memory, so the font ends up held both on
            // disk and in RAM.
            final ByteBuffer bytes = ByteBuffer.wrap(response1.body.bytes());
            try {
                Typeface typeface = Typeface.createFromFile(file);
                // The duplicate shares the bytes but has its own position, so moving it leaves
                // bytes untouched.
                ByteBuffer buffer = bytes.duplicate();
                // findOffset locates where the table data begins, and the buffer is moved there
                // before GlyphTable.read parses from that point.
                buffer.position((int) AbstractEntryPicker.findOffset(new BufferReader(buffer)).start);
                GlyphTable table = GlyphTable.read(buffer);
                callback.onLoaded(new GlyphRepository(typeface, table));
            } catch (Throwable t) {
                t.printStackTrace();
                ((EmojiEngine$Initializer$RepoCallback) callback).this$0.engine.onLoadFailed(t);
            }
        } finally {
            // Both bodies are closed whether the font loaded, failed to parse, or the file write
            // threw.
            response1.body.close();
            response2.body.close();
        }
    }

    public static class ContextHolder implements EmojiEngine.RepoLoader {

        public final Context context;

        public ContextHolder(Context context) {
            // Keeps only the application context, so a holder kept by the engine config does not
            // hold on to an activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public void load(EmojiEngine.LoadCallback callback) {
            // Loading runs on a new thread named "emoji-font" because loadFont blocks on network
            // calls.
            new Thread(new FontLoadTask(this, callback), "emoji-font").start();
        }
    }
}
