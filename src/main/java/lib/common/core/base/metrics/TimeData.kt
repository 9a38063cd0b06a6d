package lib.common.core.base.metrics

/** When the main process started (SystemClock.elapsedRealtime), for timing later steps. */
class TimeData {
    @JvmField var startRealtime: Long = 0

    companion object {
        private val instance = TimeData()

        @JvmStatic fun getInstance(): TimeData = instance
    }
}
