package common.callback.state

import d.x.a.b

/**
 * The callback of an SVGA animation as the app's listeners read it: each step is onProgress, the
 * end is onFinish followed by the end hooks (hiding the greeting animation), a pause is onPause.
 */
interface ProgressListener : b {
    fun onProgress(index: Int, value: Double)

    fun onFinish()

    fun hideSollatixSvga() {}

    fun onSollatixFinished() {}

    fun onFinished() {}

    override fun a(frame: Int, percentage: Double) = onProgress(frame, percentage)

    override fun a() {
        onFinish()
        hideSollatixSvga()
        onSollatixFinished()
        onFinished()
    }

    override fun b() {}
}
