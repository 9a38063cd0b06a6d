package app.media.upload

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/** Keeps an upload's URL or error and releases the thread waiting for it. */
class LatchUploadListener(
    private val errorRef: AtomicReference<Exception>,
    private val latch: CountDownLatch,
    private val successRef: AtomicReference<String>
) {
    fun onSuccess(url: String) {
        successRef.set(url)
        latch.countDown()
    }

    fun onFailure(exception: Exception) {
        errorRef.set(exception)
        latch.countDown()
    }
}
