/*
 * Wraps Uri.fromFile as a shared RxJava Function, turning a filesystem path string into a file
 * Uri.
 */
package app.report

import android.net.Uri
import java.io.File
import io.reactivex.functions.Function as i

class FileToUriMapper : i<String, Uri> {
    override fun apply(it: String): Uri = Uri.fromFile(File(it))

    companion object {

        val instance = FileToUriMapper()
    }
}
