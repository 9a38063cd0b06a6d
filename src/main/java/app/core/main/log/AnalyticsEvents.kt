package app.core.main.log

import core.util.log.AppLogEvent
import com.uc.webview.export.internal.utility.a_2

/** A new analytics event, named as the app's other events are (a_2.h). */
fun createAnalyticsEvent(name: String): AppLogEvent = a_2.h(name)

fun AppLogEvent.putParam(key: String, value: Any?): AppLogEvent = apply { a_2.a(this, key, value) }

/** Records the event as the app's other events are recorded (a_2.a). */
fun AppLogEvent.send() = a_2.a(this)
