/*
 * Defines base directory strings for animation loading and for images, built once when the class
 * loads. It also offers a deferred lookup of cached compositions by cache key. When the key has no
 * entry, the source emits nothing.
 */
package app.config;

import app.anim.model.Composition;
import app.anim.model.LoadResult;
import app.helper.lang.text.Strings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import vendor.rx.Deferred;
import vendor.rx.DeferredSource;

public class ResourcePaths {

    public static class CachedEntry {
    }

    /**
     * Keyed by the cache key that loadCachedPath receives.
     */
    public Map<String, CachedEntry> cachedEntries = new HashMap();

    public static final String baseDir = com.uc.webview.export.internal.utility.a_2.a(
            com.uc.webview.export.internal.utility.a_2.c(), true);
    /**
     * Both paths are baseDir, the platform separator and a subfolder name, e.g. baseDir +
     * "/images" on Android.
     */
    public static final String airbnbLoaderDir = Strings.concat(new StringBuilder().append(ResourcePaths.baseDir),
            File.separator, "airbnb_loader");
    public static final String imagesDir = Strings.concat(new StringBuilder().append(ResourcePaths.baseDir),
            File.separator, "images");

    public static final ResourcePaths INSTANCE = new ResourcePaths();

    public static Deferred<LoadResult<Composition>> loadCachedPath(final String cacheKey) {
        // The map is read inside the source lambda, so it reflects the entries present when the
        // source runs, not when loadCachedPath is called.
        return Deferred.create((DeferredSource<LoadResult<Composition>>) emitter -> {
            CachedEntry entry = INSTANCE.cachedEntries.get(cacheKey);
            if (entry != null) {
                new StringBuilder().append(airbnbLoaderDir).append(File.separator);
                throw null;
            }
        });
    }
}
