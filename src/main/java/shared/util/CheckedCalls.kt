package shared.util

import android.app.Activity
import app.base.AppContext
import com.obvovik.base.app.App
import com.obvovik.base.net.request.JsonEventRequest

/**
 * The null-checked calls the family room actions make: each checks the values it is given (by the
 * names that follow them) and then does the call its last arguments name.
 */
object CheckedCalls {
    @JvmStatic
    fun currentActivity(name: String): Activity? = App.getInstance().currentActivity()

    @JvmStatic
    fun checkedString(value: Any?, name: String, resId: Int, expression: String): String {
        requireNotNull(value) { "$name must not be null" }
        return AppContext.getString(resId)
    }

    @JvmStatic
    fun <T> newCheckedRequest(a: Any?, aName: String, b: Any?, bName: String, c: Any?, cName: String,
                              requestTag: Any, eventClass: Class<T>): JsonEventRequest<T> {
        requireNotNull(a) { aName }
        requireNotNull(b) { bName }
        requireNotNull(c) { cName }
        return JsonEventRequest(requestTag, eventClass)
    }
}
