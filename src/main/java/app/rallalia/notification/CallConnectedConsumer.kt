package app.rallalia.notification

import com.uc.webview.export.internal.utility.a_2
import io.reactivex.functions.Consumer

/**
 * Runs 6 s after the call service started: a call that has not connected by then is given up, so
 * its service and notification go.
 */
class CallConnectedConsumer(private val notifier: CallNotifier) : Consumer<Long> {
    override fun accept(elapsed: Long) {
        if (!notifier.isCallConnected) {
            notifier.serviceIntent?.let { a_2.c().stopService(it) }
            notifier.serviceIntent = null
        }
    }
}
