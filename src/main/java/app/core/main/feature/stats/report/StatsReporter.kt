package app.core.main.feature.stats.report

import java.util.concurrent.ConcurrentHashMap

/** The app's counters by name, such as "main_chat": the unread messages of the messages tab. */
object StatsReporter {
    @JvmField
    val counter = Counter()

    class Counter {
        private val counts = ConcurrentHashMap<String, Int>()

        fun setCount(name: String, count: Int) {
            counts[name] = count
        }
    }
}
