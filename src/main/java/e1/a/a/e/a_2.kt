package e1.a.a.e

import java.util.concurrent.Executors

/**
 * Runs tasks off the main thread or on it.
 */
object a_2 {
    private val serial = Executors.newSingleThreadExecutor()
    private val pool = Executors.newCachedThreadPool()

    /** One task after another on a background thread. */
    @JvmStatic
    fun a(task: Runnable) {
        serial.execute(task)
    }

    /** On a background thread. */
    @JvmStatic
    fun b(task: Runnable) {
        pool.execute(task)
    }

    /** On the main thread. */
    @JvmStatic
    fun d(task: Runnable) {
        f.c_3.post(task)
    }
}
