package core.download

import core.lib.base.download.DownloadListener

/** A DownloadListener told under the names the upgrade gives: its start, progress and end (with a DownloadTask code). */
interface DownloadListener2 : DownloadListener {
    fun onDownloadStart()

    fun onDownloadFinish(success: Boolean, errorCode: Int)

    override fun onStart() = onDownloadStart()

    override fun onComplete(result: Boolean, setter: Int) = onDownloadFinish(result, setter)
}

/** The upgrade's download to path (none yet: ""), run by core.lib.base.download.DownloadTask. */
class DownloadTask private constructor(private val task: core.lib.base.download.DownloadTask) : Runnable by task {
    constructor(listener: DownloadListener2, url: String, path: String?, replace: Boolean) :
        this(core.lib.base.download.DownloadTask(listener, url, path.orEmpty(), replace))

    fun cancel() = task.cancel()
}
