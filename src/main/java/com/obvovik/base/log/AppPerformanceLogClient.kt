package com.obvovik.base.log

/** Logs how long the app's start-up steps take. */
class AppPerformanceLogClient : BaseLogClient() {
    override fun serviceName(): String = "performance-service"

    companion object {
        private val instance = AppPerformanceLogClient()

        @JvmStatic fun getInstance(): AppPerformanceLogClient = instance
    }
}
