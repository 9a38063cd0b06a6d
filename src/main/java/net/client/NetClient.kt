package net.client

import android.content.Context

/** The app's HTTP client setup: it keeps the application context the requests' caches live in. */
object NetClient {
    @JvmField var context: Context? = null

    @JvmStatic fun getInstance(): NetClient = this

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
