package app.common

import android.app.Activity
import com.obvovik.base.app.App

/** The activity on top, as App keeps it; the argument names who asks and is not used. */
object ActivityUtils {
    @JvmStatic
    fun getTopActivity(caller: String): Activity? = App.getInstance().topActivity
}
