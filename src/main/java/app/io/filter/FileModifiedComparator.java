package app.io.filter;

import app.io.entry.FileEntry;

import java.io.File;
import java.util.Comparator;

/**
 * Orders entries by the last-modified time of their file, newest first.
 */
public final class FileModifiedComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        long lastModified = new File(((FileEntry) obj2).h.first).lastModified() - new File(((FileEntry) obj).h.first).lastModified();
        if (lastModified > 0) {
            return 1;
        }
        return lastModified == 0 ? 0 : -1;
    }
}
