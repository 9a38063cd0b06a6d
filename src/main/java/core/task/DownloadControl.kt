package core.task

/**
 * A task run on a worker thread (TaskExecutor.execute): onRun there, then onComplete on the main
 * thread, told whether onRun failed.
 */
abstract class DownloadControl : Runnable {
    abstract fun onRun()

    abstract fun onComplete(isFailed: Boolean)

    override fun run() {
        val failed = try {
            onRun()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
        TaskExecutor.runOnUiThread(Runnable { onComplete(failed) })
    }
}
