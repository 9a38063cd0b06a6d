/*
 * Fetches url over HTTP on the calling thread, streaming the body into path plus ".tmp" and then
 * renaming that onto path. The listener hears onStart, then onProgress while the length is known,
 * then one of the companion codes through onComplete. cancel, from any thread, stops the copy
 * between reads.
 */
package core.lib.base.download

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads url to path (through a temporary file, replacing what is there when replace is set),
 * telling the listener; ends with DONE, or URL_ERROR, DOWNLOAD_ERROR or NO_SPACE.
 */
class DownloadTask(
    private val listener: DownloadListener,
    private val url: String,
    private val path: String,
    private val replace: Boolean
) : Runnable {
    @Volatile
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    override fun run() {
        listener.onStart()
        val target = File(path)
        // For path "a/b.apk" the body goes to "a/b.apk.tmp", so a partly written download never
        // sits at path.
        val temp = File("$path.tmp")
        val connection = try {
            URL(url).openConnection() as HttpURLConnection
        } catch (e: Exception) {
            listener.onComplete(false, URL_ERROR)
            return
        }
        try {
            // Connection failures surface here, inside the try, so they end as DOWNLOAD_ERROR;
            // only a url that cannot be opened or a non-200 answer gives URL_ERROR.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                listener.onComplete(false, URL_ERROR)
                return
            }
            val total = connection.contentLength
            target.parentFile?.mkdirs()
            // An unknown length (-1) skips this check. With no parent directory the space counts
            // as 0, so any known length ends with NO_SPACE.
            if (total > 0 && target.parentFile?.usableSpace ?: 0L < total) {
                listener.onComplete(false, NO_SPACE)
                return
            }
            var loaded = 0
            connection.inputStream.use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (!cancelled) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        loaded += n
                        // For example, 4096 of 16384 bytes reports 25.0.
                        if (total > 0) listener.onProgress(loaded * 100.0 / total, loaded, total)
                    }
                }
            }
            // A cancelled copy fails here, and so does an existing target when replace is off. If
            // a plain rename fails, the old target is deleted and the rename tried once more.
            if (cancelled || (target.exists() && !replace) || !(temp.renameTo(target) || (target.delete() && temp.renameTo(target)))) {
                temp.delete()
                listener.onComplete(false, DOWNLOAD_ERROR)
                return
            }
            listener.onComplete(true, DONE)
        } catch (e: IOException) {
            temp.delete()
            listener.onComplete(false, DOWNLOAD_ERROR)
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val DONE = 1
        const val URL_ERROR = 2
        const val DOWNLOAD_ERROR = 3
        const val NO_SPACE = 4
    }
}
