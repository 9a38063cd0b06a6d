// Stand-in for the analytics SDK (event tracking, channel and device id): an analytics service, so
// it is never enabled, and events are taken and nothing is recorded or sent.
package lib.common.core.base

import android.content.Context
import app.analytics.core.AnalyticsSink
import base.analytics.AnalyticsTracker

class Analytics {
    @JvmField var context: Context? = null
    @JvmField val tracker: AnalyticsSink? = AnalyticsTracker.getInstance()
    @JvmField val sink: AnalyticsSink? = tracker
    @JvmField val logger: AnalyticsSink? = tracker
    val channel: String get() = "default"

    fun isEnabled(): Boolean = false
    fun isInitialized(): Boolean = false
    fun getBytedanceDeviceId(default: String): String = default
    fun logEvent(name: String) {}
    fun flush() {}
    fun refresh() {}

    companion object {
        private val INSTANCE = Analytics()

        @JvmStatic fun getInstance(): Analytics = INSTANCE
        @JvmStatic fun log(name: String, vararg keysAndValues: String) {}
    }
}
