/*
 * Log client for service "network-service", with one shared instance created lazily on first
 * access.
 */
package com.obvovik.lanling.log

import com.obvovik.base.log.BaseLogClient

class NetworkLogClient : BaseLogClient() {
    override fun serviceName(): String = "network-service"

    companion object {
        private val instanceLazy by lazy { NetworkLogClient() }
        val instance: NetworkLogClient get() = instanceLazy
    }
}
