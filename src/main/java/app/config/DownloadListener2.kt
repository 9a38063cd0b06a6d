/*
 * Records a finished gift download into the owner's cache map; progress and start events are
 * ignored.
 */
package app.config

import core.lib.base.download.DownloadListener

class DownloadListener2(
    private val owner: GiftSvgaManager,
    private val info: GiftSvgaManager.GiftInfo,
    private val cacheKey: String
) : DownloadListener {
    override fun onProgress(progress: Double, loadedSize: Int, allSize: Int) {}
    override fun onStart() {}
    override fun onComplete(result: Boolean, setter: Int) {
        // Only a setter value of 1 stores info under cacheKey; any other value leaves cachedGifts
        // unchanged.
        if (setter == 1) {
            owner.cachedGifts[cacheKey] = info
        }
    }

}
