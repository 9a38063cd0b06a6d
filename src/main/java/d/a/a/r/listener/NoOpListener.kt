/*
 * Implements onProgress, onFinish and onPause of ProgressListener as empty bodies, so subclasses
 * override only those they use.
 */
package d.a.a.r.listener

import common.callback.state.ProgressListener

abstract class NoOpListener : ProgressListener {
    override fun onProgress(index: Int, value: Double) {}

    override fun onFinish() {}

    override fun onPause() {}
}
