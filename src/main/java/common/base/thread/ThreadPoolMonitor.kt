package common.base.thread

import android.util.Log
import java.util.concurrent.ThreadPoolExecutor

object ThreadPoolMonitor {
    private const val BACKLOG = 20

    /** Logs a pool whose queue has backed up. */
    @JvmStatic
    fun check(executor: ThreadPoolExecutor, name: String) {
        val queued = executor.queue.size
        if (queued >= BACKLOG) Log.w("ThreadPoolMonitor", "$name: $queued tasks waiting")
    }
}
