package net

import net.dns.DnsProxyHolder
import okhttp3.Dns
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The one OkHttp client of the app (images, downloads); names go through DnsProxyHolder's lookup. */
object OkHttpClients {
    @JvmField
    val shared: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .dns { (DnsProxyHolder.proxy ?: Dns.SYSTEM).lookup(it) }
        .build()
}
