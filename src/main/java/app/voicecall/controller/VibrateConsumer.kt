/*
 * Vibrates for 2000 ms on each tick. The vibrator is looked up once and stored on the host so
 * later ticks reuse it.
 */
package app.voicecall.controller

import android.content.Context
import android.os.Vibrator
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.functions.Consumer

class VibrateConsumer(private val host: VoiceCallViewController) : Consumer<Any> {

    override fun accept(any: Any?) {
        if (host.vibrator == null) {
            // The safe cast yields null if the service is not a Vibrator, and then the tick does
            // nothing.
            host.vibrator =
                a_2.c().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
        host.vibrator?.vibrate(2000L)
    }
}
