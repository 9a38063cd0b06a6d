/*
 * Reads one numeric metadata field of a local media file through MediaMetadataRetriever. The three
 * public getters share read, which answers 0 whenever the value can't be got.
 */
package app.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File

/** A video's or sound's size and length (ms), read from the file; 0 when unreadable. */
object MediaMeta {
    fun width(context: Context, path: String) = read(context, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)

    fun height(context: Context, path: String) = read(context, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)

    fun duration(context: Context, path: String) = read(context, path, MediaMetadataRetriever.METADATA_KEY_DURATION)

    private fun read(context: Context, path: String, key: Int): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, Uri.fromFile(File(path)))
            // A missing key, such as the width of a sound file, or a non-numeric value both give
            // 0.
            retriever.extractMetadata(key)?.toLongOrNull() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            // Runs even when setDataSource throws, so the retriever is never left open.
            retriever.release()
        }
    }
}
