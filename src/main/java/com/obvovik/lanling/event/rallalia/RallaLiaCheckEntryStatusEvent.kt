package com.obvovik.lanling.event.rallalia

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.lorsafen.data.EntryStatus
import `in`.srain.cube.request.JsonData

/** The answer of VIDEO_MATCH_CHECK_ENTRY_STATUS for the entry point `from`. */
class RallaLiaCheckEntryStatusEvent(requestTag: Any?, jsonData: JsonData, val from: String) :
    BaseJsonEvent(requestTag, jsonData) {
    val entry = EntryStatus(jsonData)
}
