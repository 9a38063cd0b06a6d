/*
 * Writes the elapsed call time into the floating call window on every tick it receives; the
 * emitted value itself is ignored.
 */
package app.voicecall

import android.app.Activity
import android.os.SystemClock
import com.obvovik.lanling.feature.voicecall.CallFloatWindowManager
import io.reactivex.functions.Consumer

class CallTimerConsumer(
    private val floatWindowManager: CallFloatWindowManager,
    private val startTime: Long,
    private val activity: Activity,
    private val isVideoCall: Boolean
) : Consumer<Any> {

    override fun accept(t: Any?) {
        // Whole seconds since startTime, which has to come from elapsedRealtime; for example,
        // 3725500 ms apart gives 3725.
        val diffTime = (SystemClock.elapsedRealtime() - startTime) / 1000
        val floatWindow = floatWindowManager.getFloatWindow(activity, isVideoCall)
        val textView = floatWindow?.durationView
        // Below 3600 seconds one a_2 formatter is used, and from one hour on the other; 3725 takes
        // the second.
        if (diffTime < 1 * 60 * 60L) {
            textView?.text = com.uc.webview.export.internal.utility.a_2.b(diffTime)
            return
        }
        textView?.text = com.uc.webview.export.internal.utility.a_2.c(diffTime)
    }
}
