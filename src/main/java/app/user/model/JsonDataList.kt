package app.user.model

import `in`.srain.cube.request.JsonData
import org.json.JSONArray

/** The entries of a JSON array, in order (none for anything else). */
internal fun JsonData.toList(): List<JsonData> =
    if (rawData is JSONArray) (0 until length()).map { optJson(it) } else emptyList()
