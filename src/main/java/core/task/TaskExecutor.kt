package core.task

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Runs work off the main thread on a shared pool, or posts it to the main thread. */
object TaskExecutor {
    private val pool: ExecutorService = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic fun execute(task: Runnable?) = pool.execute(task!!)

    @JvmStatic fun submit(task: Runnable): Future<*> = pool.submit(task)

    @JvmStatic fun post(task: Runnable) {
        mainHandler.post(task)
    }

    /** Runs at once when called on the main thread. */
    @JvmStatic fun runOnUiThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    @JvmStatic fun runOnMainThread(task: Runnable) = runOnUiThread(task)
}
