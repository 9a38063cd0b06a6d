/*
 * Name filter that checks each listed name for the lib prefix; the directory argument is unused.
 */
package app.io.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class LibFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith("lib") && str.endsWith("");
    }
}
