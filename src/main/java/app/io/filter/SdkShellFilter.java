/*
 * Accepts any file name that contains sdk_shell at any position, ignoring the directory argument.
 */
package app.io.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class SdkShellFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return str.contains("sdk_shell");
    }
}
