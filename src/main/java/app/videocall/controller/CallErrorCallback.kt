/*
 * Login callback that ignores success; on error it prints the stack trace and posts NoOpRunnable
 * to the UI thread.
 */
package app.videocall.controller

import sdk.callback.LoginCallback

class CallErrorCallback(val presenter: VideoCallViewController) : LoginCallback {
    override fun onSuccess() {

    }

    override fun onError(t: Throwable) {
        t.printStackTrace()
        presenter.mFragmentActivity.runOnUiThread(NoOpRunnable)
    }
}
