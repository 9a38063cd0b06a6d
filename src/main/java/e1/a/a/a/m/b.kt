package e1.a.a.a.m

import java.util.Date
import lib.common.core.base.metrics.TimeData

/** The app's clock (TimeData) under the name the family hall uses: b() is the clock, a() the time now. */
object b {
    fun b() = this

    fun a(): Date = TimeData.getInstance().serverTime
}
