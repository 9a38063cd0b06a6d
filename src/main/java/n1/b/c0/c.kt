package n1.b.c0

import android.os.SystemClock

/** Timing helper under the obfuscated name the number page imports: waits before going on. */
object c {
    /** Waits the given milliseconds on the calling thread. */
    @JvmStatic
    fun a(millis: Long) {
        SystemClock.sleep(millis)
    }
}
