package app.config

import `in`.srain.cube.request.JsonData
import org.json.JSONArray

/** The raw values of a JSON array, in order (none for anything else). */
@Suppress("UNCHECKED_CAST")
internal fun <T> JsonData.asList(): MutableList<T> =
    (rawData as? JSONArray)?.let { array -> (0 until array.length()).mapTo(ArrayList()) { array.opt(it) as T } } ?: ArrayList()
