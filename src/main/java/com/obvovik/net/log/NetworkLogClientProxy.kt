package com.obvovik.net.log

import core.util.log.AppLogEvent
import lib.core.kit.base.log.LogEventSink

/**
 * Forwards log events to the installed delegate, if any.
 */
class NetworkLogClientProxy : LogEventSink {

    /**
     * Shared instance, created on first access.
     */
    companion object {
        val instance by lazy { NetworkLogClientProxy() }

        /**
         * Null until installed; events that arrive while it is null are dropped.
         */
        var delegate: LogEventSink? = null
    }

    override fun onLogEvent(logEvent: AppLogEvent) {
        delegate?.onLogEvent(logEvent)
    }

}
