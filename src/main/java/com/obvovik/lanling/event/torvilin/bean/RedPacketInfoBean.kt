package com.obvovik.lanling.event.torvilin.bean

import java.io.Serializable

/** A red packet sent into a room: its id, title and when it may be grabbed (ms; 0 at once). */
class RedPacketInfoBean : Serializable {
    var id: String? = null
    var title: String? = null
    var canGrabTimestamp: Long? = 0L
}
