package base.lib.core.thread

import android.os.Handler
import android.os.Looper

/** The main thread's handler the chat screens post their view updates to. */
object LiveRoomObserver {
    @JvmField val handler = Handler(Looper.getMainLooper())
}
