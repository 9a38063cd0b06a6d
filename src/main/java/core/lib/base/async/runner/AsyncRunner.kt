package core.lib.base.async.runner

import core.lib.base.async.function.ResultConsumer
import core.lib.base.async.function.ResultSupplier
import core.task.TaskExecutor

/** Runs work off the main thread and hands its result to the consumer on the main thread. */
object AsyncRunner {
    @JvmStatic
    fun <T> run(supplier: ResultSupplier<T>, consumer: ResultConsumer<T>) {
        TaskExecutor.execute {
            try {
                val result = supplier.get()
                TaskExecutor.post { consumer.accept(result) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
