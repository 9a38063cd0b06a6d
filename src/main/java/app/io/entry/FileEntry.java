package app.io.entry;

import android.util.Pair;

/** A file of the web core's cache: h holds its path (first) and its size in bytes (second). */
public final class FileEntry {
    public final Pair<String, Long> h;

    public FileEntry(String path, long size) {
        this.h = Pair.create(path, size);
    }
}
