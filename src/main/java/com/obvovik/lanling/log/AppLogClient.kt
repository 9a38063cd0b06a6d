/*
 * Log client for service "app-service" with one lazily created shared instance, read from Java as
 * instance() or getInstance().
 */
package com.obvovik.lanling.log

import com.obvovik.base.log.BaseLogClient

class AppLogClient : BaseLogClient() {
    override fun serviceName(): String = "app-service"

    companion object {
        private val instanceLazy by lazy { AppLogClient() }
        val instance: AppLogClient @JvmName("instance") get() = instanceLazy

        @JvmStatic fun getInstance(): AppLogClient = instance
    }
}
