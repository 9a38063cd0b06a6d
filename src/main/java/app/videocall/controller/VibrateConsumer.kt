/*
 * Vibrates for 2000 ms on each tick, looking up the Vibrator lazily and storing it on the
 * presenter. If the service is not a Vibrator, the as? cast yields null, the lookup is retried on
 * the next tick, and no vibration happens.
 */
package app.videocall.controller

import android.content.Context
import android.os.Vibrator
import io.reactivex.functions.Consumer

class VibrateConsumer(val presenter: VideoCallViewController) : Consumer<Long> {
    override fun accept(t: Long) {
        if (presenter.vibrator == null) {
            presenter.vibrator = presenter.mFragmentActivity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
        presenter.vibrator?.vibrate(2000)
    }
}
