// Stand-in for the analytics SDK's event sink: an analytics service, so events are taken and
// nothing is recorded or sent.
package app.analytics.core

interface AnalyticsSink {
    fun logEvent(name: String, params: Any?)
    fun track(name: String, params: Any?)
    fun onEvent(name: String, params: Any?)
}
