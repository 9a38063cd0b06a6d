package com.obvovik.base.log

import android.os.Bundle
import e1.a.a.a.i

/** An analytics tracker that also takes named events with their parameters. */
abstract class AppLogger : i.Tracker {
    fun logEvent(event: String, params: Bundle?) {
        a(event, params)
    }
}
