package e1.a.a.e

import android.os.Handler
import android.os.Looper

/**
 * The main thread's handler.
 */
object f {
    @JvmField
    val c_3 = Handler(Looper.getMainLooper())
}
