package app.media.upload

/** Uploads on the dispatcher's thread and tells the waiting listener on that thread. */
class SyncUploadCallbackAdapter(
    private val service: UploadService,
    private val param: UploadParam,
    private val listener: LatchUploadListener
) : Runnable {
    override fun run() {
        try {
            listener.onSuccess(service.upload(param))
        } catch (e: Exception) {
            listener.onFailure(e)
        }
    }
}
