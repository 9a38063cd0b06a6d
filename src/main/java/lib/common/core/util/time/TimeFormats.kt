package lib.common.core.util.time

import java.text.SimpleDateFormat
import java.util.Locale

/** Shared time formats: timeFormat shows the time of day, as "09:05". */
object TimeFormats {
    @JvmStatic
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
}
