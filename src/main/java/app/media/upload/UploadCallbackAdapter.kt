package app.media.upload

import core.task.TaskExecutor

/** Uploads on the dispatcher's thread and hands the URL to the callback on the main thread. */
class UploadCallbackAdapter(
    private val service: UploadService,
    private val param: UploadParam,
    private val listener: ImageUploadCallback
) : Runnable {
    override fun run() {
        val url = try {
            service.upload(param)
        } catch (e: Exception) {
            e.printStackTrace()
            TaskExecutor.runOnUiThread { listener.onUploadFailed(e) }
            return
        }
        TaskExecutor.runOnUiThread { listener.onUploaded(url) }
    }
}
