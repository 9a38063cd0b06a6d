// Stand-in for the analytics SDK's event tracker: an analytics service, so events are taken and
// nothing is recorded or sent.
package base.analytics

import android.os.Bundle

class AnalyticsTracker {
    var channel: String? = null
    var enabled: Boolean = false
    val commonParams: Bundle = Bundle()
    val sink: AnalyticsTracker? get() = this

    fun logEvent(name: String, params: Any?) {}
    fun track(name: String, params: Any?) {}
    fun trackEvent(name: String, params: Any?) {}
    fun onEvent(name: String, params: Any?) {}
    fun flush() {}

    companion object {
        private val INSTANCE = AnalyticsTracker()

        @JvmStatic fun getInstance(): AnalyticsTracker = INSTANCE
    }
}
