/*
 * Accepts file names that begin with uc_temp_dec_, ignoring the directory they are listed from.
 */
package app.io.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class TempDecFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith("uc_temp_dec_");
    }
}
