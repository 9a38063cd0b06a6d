package net

import java.util.concurrent.ConcurrentHashMap

/**
 * The headers every API request carries: app key, platform, version, channel and user agent, set
 * once at start-up. The session's token is added per request, as Access-Token.
 */
object RequestHeaders {
    private val headers = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun getInstance(): RequestHeaders = this

    fun put(name: String, value: Any?) {
        if (value == null) headers.remove(name) else headers[name] = value
    }

    fun all(): Map<String, Any> = headers
}
