/*
 * Labels the button with 4 minus the tick as a wait-before-hangup text, so tick 1 shows 3.
 */
package app.videocall.controller

import android.widget.Button
import io.reactivex.functions.Consumer

class HangupCountDownConsumer(val button: Button?) : Consumer<Long> {
    override fun accept(t: Long) {
        button?.let {
            button.text = String.format("%ss后可挂断", 4 - t)
        }
    }
}
