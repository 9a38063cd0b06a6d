package lib.common.core.base.metrics

import java.util.Date

/**
 * When the main process started (SystemClock.elapsedRealtime), for timing later steps, and the
 * time now as the app counts it (serverTime, serverDate and now() are one clock: the device's).
 */
class TimeData {
    @JvmField var startRealtime: Long = 0

    val serverTime: Date
        get() = Date()

    val serverDate: Date
        get() = serverTime

    fun now(): Date = serverTime

    companion object {
        private val instance = TimeData()

        @JvmStatic fun getInstance(): TimeData = instance
    }
}
