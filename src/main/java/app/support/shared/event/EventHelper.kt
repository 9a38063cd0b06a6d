package app.support.shared.event

import com.uc.webview.export.internal.utility.a_2

/** Logs an analytics event for a user with one more parameter. */
object EventHelper {
    @JvmStatic
    fun logWithParam(uid: String, userKey: String, eventName: String, key: String, value: String) {
        val event = a_2.h(eventName)
        a_2.a(event, userKey, uid)
        a_2.a(event, key, value)
        a_2.a(event)
    }
}
