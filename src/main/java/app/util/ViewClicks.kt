package app.util

import android.view.View
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

/** Runs action on a tap (the app's throttled click listener). */
fun View.onClick(action: (View) -> Unit) = a_2.a(this, action)

/** The items of a JSON list, each made by mapper. */
fun <T> JsonData.mapList(mapper: Function<JsonData, T>): List<T> = (0 until length()).map { mapper.apply(optJson(it)) }
