package app.base.util

import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

/** JSON helpers: the items of a JSON list, each read by mapper. */
object JsonUtil {
    fun <R : Any> toList(json: JsonData?, mapper: Function<in JsonData, out R>): MutableList<R> = a_2.b(json, mapper)
}
