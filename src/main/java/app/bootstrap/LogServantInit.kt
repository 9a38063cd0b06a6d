/*
 * Starts the LogServant singleton and times it with an AppLogEvent. The init step is nested inside
 * a total-time span, and the event goes to the performance log client.
 */
package app.bootstrap

import android.content.Context
import com.obvovik.base.log.AppPerformanceLogClient
import core.startup.AsyncInitTask
import core.util.log.AppLogEvent
import core.util.log.LogServant

class LogServantInit(@JvmField val context: Context): AsyncInitTask {
    /**
     * The context argument is ignored; the context given to the constructor is used.
     */
    override fun init(context: Context?) {
        val event = AppLogEvent("init-multi-process-async")
        event.begin("total-time")
        event.begin("init-log-servant")
        LogServant.getInstance().init(this.context)
        event.end("init-log-servant")
        event.end("total-time")
        AppPerformanceLogClient.getInstance().report(event)
    }
}
