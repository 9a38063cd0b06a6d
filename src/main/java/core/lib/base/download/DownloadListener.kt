package core.lib.base.download

/** What a DownloadTask reports: its start, its progress in percent, and its end with a DownloadTask code. */
interface DownloadListener {
    fun onStart()
    fun onProgress(progress: Double, loadedSize: Int, allSize: Int)
    fun onComplete(result: Boolean, setter: Int)
}
