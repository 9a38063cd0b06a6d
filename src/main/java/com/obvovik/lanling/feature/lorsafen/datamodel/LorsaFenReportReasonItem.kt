package com.obvovik.lanling.feature.lorsafen.datamodel

/** A reason to report a voice-match partner: its words, the type sent and its place in the list. */
class LorsaFenReportReasonItem(val text: String, val type: String, val position: Int) {
    var selected = false
}
