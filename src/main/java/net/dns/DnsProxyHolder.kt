package net.dns

import okhttp3.Dns

/** The name lookup the shared HTTP client uses once privacy consent is given; before, the system's. */
object DnsProxyHolder {
    @JvmField var proxy: Dns? = null
}
