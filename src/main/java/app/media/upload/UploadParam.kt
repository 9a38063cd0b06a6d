/*
 * Describes one media file to upload and starts its upload through UploadService.dispatcher,
 * either with a callback or by blocking until a result arrives. buildParams gathers metadata that
 * depends on the media type. BatchUploadTask uploads a collection one file at a time with blocking
 * uploads, and uploadBatch runs that task on TaskExecutor and hands the URL list to a Callback.
 */
package app.media.upload

import com.obvovik.lanling.util.upload.UploadCategory
import android.graphics.BitmapFactory
import app.media.MediaMeta
import com.uc.webview.export.internal.utility.a_2
import core.common.callback.Callback
import core.common.task.CallableCallback
import core.task.TaskExecutor
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class UploadParam(
    val filePath: String,
    val category: UploadCategory,
    val mediaType: String,
    val chatId: String = "",
    val original: Int = 1,
) {

    /**
     * Returns at once; the listener is reached through UploadCallbackAdapter.
     */
    fun upload(listener: ImageUploadCallback) {
        UploadService.dispatcher.dispatch(
            UploadService.dispatcher,
            this,
            UploadCallbackAdapter(
                UploadService.instance,
                this,
                listener
            )
        )
    }

    /**
     * Blocks the calling thread until the listener releases the latch, then returns the success
     * value or throws.
     */
    @Throws(Exception::class)
    fun uploadBlocking(): String {
        val successRef = AtomicReference<String>()
        val errorRef = AtomicReference<Exception>()
        val latch = CountDownLatch(1)
        // Fills one of the two references and releases the latch once the upload ends
        val listener = LatchUploadListener(errorRef, latch, successRef)
        UploadService.dispatcher.dispatch(
            UploadService.dispatcher,
            this,
            SyncUploadCallbackAdapter(
                UploadService.instance,
                this, listener
            )
        )
        latch.await()
        // An error takes precedence; a stored exception is rethrown as is.
        errorRef.get()?.also { throw it }
        val success = successRef.get()
        // If the latch opened with neither reference set, this throws IllegalStateException.
        checkNotNull(success) { "success is null" }
        return success
    }

    /**
     * Returns an empty map for any media type other than image, video or audio.
     */
    fun buildParams(): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        when (mediaType) {
            "image" -> {
                val opt = BitmapFactory.Options()
                // Only the bounds are decoded and no bitmap is allocated; on a decode failure
                // Android sets outWidth and outHeight to -1.
                opt.inJustDecodeBounds = true
                BitmapFactory.decodeFile(filePath, opt)
                val fileSize = a_2.i(filePath)

                params["w"] = opt.outWidth
                params["h"] = opt.outHeight
                params["size"] = fileSize
                params["original"] = original
            }
            "video" -> {
                params["w"] = MediaMeta.width(a_2.c(), filePath)
                params["h"] = MediaMeta.height(a_2.c(), filePath)
                params["duration"] = MediaMeta.duration(a_2.c(), filePath)
                params["size"] = a_2.i(filePath)
            }
            "audio" -> {
                params["size"] = a_2.i(filePath)
                params["duration"] = MediaMeta.duration(a_2.c(), filePath)
            }
        }

        return params
    }

    companion object {
        class BatchUploadTask(
            val filePaths: Collection<String>,
            val category: UploadCategory,
            val mediaType: String,
            val chatId: String,
            val original: Int
        ) : Callable<List<String>> {

            /**
             * Uploads run in order, so the result order matches the iteration order of filePaths;
             * the first failure throws and skips the remaining files.
             */
            override fun call(): List<String> {
                return filePaths.map {
                    UploadParam(it, category, mediaType, chatId, original).uploadBlocking()
                }
            }
        }

        fun uploadBatch(
            filePaths: Collection<String>,
            category: UploadCategory,
            mediaType: String,
            chatId: String,
            original: Int,
            callback: Callback<List<String>>
        ) {
            // Runs the batch off the calling thread and passes its outcome to callback.
            TaskExecutor.execute(CallableCallback(
                BatchUploadTask(
                    filePaths,
                    category,
                    mediaType,
                    chatId,
                    original
                ), callback))
        }
    }
}
