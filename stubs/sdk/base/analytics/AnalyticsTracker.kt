// Stand-in for the analytics SDK's event tracker: an analytics service, so events are taken and
// nothing is recorded or sent.
package base.analytics

import android.os.Bundle
import app.analytics.core.AnalyticsSink

class AnalyticsTracker : AnalyticsSink {
    var channel: String? = null
    var enabled: Boolean = false
    val commonParams: Bundle = Bundle()
    val sink: AnalyticsTracker? get() = this

    override fun logEvent(name: String, params: Any?) {}
    override fun track(name: String, params: Any?) {}
    fun trackEvent(name: String, params: Any?) {}
    override fun onEvent(name: String, params: Any?) {}
    fun flush() {}

    companion object {
        private val INSTANCE = AnalyticsTracker()

        @JvmStatic fun getInstance(): AnalyticsTracker = INSTANCE
    }
}
