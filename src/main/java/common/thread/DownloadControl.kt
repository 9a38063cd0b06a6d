package common.thread

import android.os.Handler
import android.os.Looper

/** The main thread's handler, for work posted to run on the UI thread (now or later). */
object DownloadControl {
    @JvmStatic
    val uiHandler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    val handler: Handler get() = uiHandler

    /** Where the send chain posts the dialogs a refused message opens. */
    @JvmStatic
    fun getEventBus(): Handler = uiHandler
}
