/*
 * Checks whether a path names an existing regular file, giving false for null and for directories.
 */
package media.util.file

import java.io.File

object FileUtil {
    @JvmStatic
    fun isFileExists(path: String?): Boolean = path != null && File(path).isFile
}
