package concurrent

import android.os.Handler
import android.os.Looper

/** The main thread's handler, for work posted to run after the current one. */
object MainThread {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}
