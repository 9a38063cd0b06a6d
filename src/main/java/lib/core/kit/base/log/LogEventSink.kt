package lib.core.kit.base.log

import core.util.log.AppLogEvent

/** Takes the app's log events. */
interface LogEventSink {
    fun onLogEvent(logEvent: AppLogEvent)
}
