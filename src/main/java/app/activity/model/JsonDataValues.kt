package app.activity.model

import `in`.srain.cube.request.JsonData
import org.json.JSONArray

/** The plain values of a JSON array (strings, numbers...), in order; none for anything else. */
@Suppress("UNCHECKED_CAST")
internal fun <T> JsonData.asList(): List<T> =
    (rawData as? JSONArray)?.let { array -> (0 until array.length()).map { array.get(it) as T } } ?: emptyList()
