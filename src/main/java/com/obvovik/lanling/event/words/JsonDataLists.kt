package com.obvovik.lanling.event.words

import `in`.srain.cube.request.JsonData
import org.json.JSONArray

/** Each entry of a JSON array turned by transform, in order (none for anything else). */
internal fun <T> JsonData.asList(transform: (JsonData) -> T): List<T> =
    if (rawData is JSONArray) (0 until length()).map { transform(optJson(it)) } else emptyList()
