package com.obvovik.base.log

import core.util.log.AppLogEvent
import core.util.log.LogServant
import lib.core.kit.base.log.LogEventSink

/** A log client of one service: its events go to the log servant under the service's name. */
abstract class BaseLogClient : LogEventSink {
    abstract fun serviceName(): String

    fun report(event: AppLogEvent) = LogServant.getInstance().write(serviceName(), event)

    fun log(event: AppLogEvent) = report(event)

    fun addLog(event: AppLogEvent) = report(event)

    override fun onLogEvent(logEvent: AppLogEvent) = report(logEvent)
}
