/*
 * Refreshes the call-duration text of a floating window each time a value is delivered. It ignores
 * the value itself and measures from startTime on the elapsed-realtime clock.
 */
package app.lorsafen

import android.app.Activity
import android.os.SystemClock
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.lorsafen.VoiceCallFloatWindowManager
import reactive.core.functions.ValueConsumer

class CallDurationUpdater<T>(
    val manager: VoiceCallFloatWindowManager,
    val startTime: Long,
    val activity: Activity,
    val backgroudOnly: Boolean,
) : ValueConsumer<T> {
    override fun accept(value: T) {
        // Whole seconds since startTime, so startTime must come from SystemClock.elapsedRealtime
        // for the difference to hold.
        val duration = (SystemClock.elapsedRealtime() - startTime) / 1000
        manager.findFloatView(activity, backgroudOnly)?.durationText?.run {
            // Below 3600 seconds the first formatter is used: 3599 takes this branch and 3600
            // takes the other.
            if (duration < (60 * 60).toLong()) {
                this.setText(a_2.b(duration))
            } else {
                this.setText(a_2.c(duration))
            }
        }
    }
}
