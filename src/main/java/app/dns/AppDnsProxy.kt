package app.dns

import okhttp3.Dns
import java.net.InetAddress

/** The app's name lookup: the system resolver, the addresses of a name kept once found. */
class AppDnsProxy : Dns {
    private val cache = HashMap<String, List<InetAddress>>()

    override fun lookup(hostname: String): List<InetAddress> =
        synchronized(cache) { cache[hostname] } ?: Dns.SYSTEM.lookup(hostname).also { synchronized(cache) { cache[hostname] = it } }
}
