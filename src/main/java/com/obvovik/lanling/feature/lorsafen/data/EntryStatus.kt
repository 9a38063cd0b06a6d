package com.obvovik.lanling.feature.lorsafen.data

import `in`.srain.cube.request.JsonData

/** A match entry's state: whether it opens now, whether the next match is free, and why not. */
class EntryStatus(json: JsonData) {
    val available: Boolean = json.optBoolean("available")
    val free: Boolean = json.optBoolean("free")
    val dialogMessage: String = json.optString("dialogMessage")
}
