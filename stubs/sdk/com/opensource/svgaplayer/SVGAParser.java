/*
 * Stand-in for SVGAPlayer's parser (not served here; a renderer is not rebuilt): it reads the
 * animation's bytes from an asset, a stream or a URL, off the main thread, and answers on the main
 * thread with an entity holding them, or with onError when there is nothing to read.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SVGAParser {
    public static final SVGAParser f = new SVGAParser();

    /** The context assets are read from. */
    public Context a_5;

    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** What a parse reports: a(entity) on success, onError() otherwise. */
    public interface d_2 {
        void a(SVGAVideoEntity videoItem);

        void onError();
    }

    public void a(String assetName, d_2 callback) {
        executor.execute(() -> {
            try {
                deliver(read(a_5.getAssets().open(assetName), true), callback);
            } catch (IOException | RuntimeException e) {
                deliver(null, callback);
            }
        });
    }

    public void a(InputStream inputStream, String cacheKey, d_2 callback, boolean closeInputStream) {
        executor.execute(() -> {
            try {
                deliver(read(inputStream, closeInputStream), callback);
            } catch (IOException e) {
                deliver(null, callback);
            }
        });
    }

    public void a(URL url, d_2 callback) {
        executor.execute(() -> {
            try {
                deliver(read(url.openStream(), true), callback);
            } catch (IOException e) {
                deliver(null, callback);
            }
        });
    }

    private static byte[] read(InputStream in, boolean close) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            if (close) {
                in.close();
            }
        }
    }

    private void deliver(byte[] bytes, d_2 callback) {
        main.post(() -> {
            if (bytes != null && bytes.length > 0) {
                callback.a(new SVGAVideoEntity(bytes));
            } else {
                callback.onError();
            }
        });
    }
}
