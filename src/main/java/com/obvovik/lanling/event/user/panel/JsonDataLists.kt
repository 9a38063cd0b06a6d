package com.obvovik.lanling.event.user.panel

import `in`.srain.cube.request.JsonData
import org.json.JSONArray

/** The raw values of a JSON array, in order (none for anything else). */
@Suppress("UNCHECKED_CAST")
internal fun <T> JsonData.asList(): List<T> =
    (rawData as? JSONArray)?.let { array -> (0 until array.length()).map { array.opt(it) as T } } ?: emptyList()
