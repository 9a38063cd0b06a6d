package core.common.task

import core.common.callback.Callback
import core.task.TaskExecutor
import java.util.concurrent.Callable

/** Runs the task and tells the callback its result or failure on the main thread. */
class CallableCallback<T>(private val task: Callable<T>, private val callback: Callback<T>) : Runnable {
    override fun run() {
        try {
            val result = task.call()
            TaskExecutor.runOnUiThread { callback.onSuccess(result) }
        } catch (e: Exception) {
            TaskExecutor.runOnUiThread { callback.onFailure(e) }
        }
    }
}
