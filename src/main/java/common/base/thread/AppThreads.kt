package common.base.thread

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object AppThreads {
    /** A pool of at most maxSize threads (one when maxSize is 0), named by prefix and number. */
    @JvmStatic
    fun createThreadPool(prefix: String, coreSize: Int, maxSize: Int): ThreadPoolExecutor {
        val count = AtomicInteger()
        val max = maxOf(1, maxSize)
        return ThreadPoolExecutor(minOf(coreSize, max), max, 60L, TimeUnit.SECONDS, LinkedBlockingQueue()) { task ->
            Thread(task, prefix + count.incrementAndGet())
        }
    }
}
