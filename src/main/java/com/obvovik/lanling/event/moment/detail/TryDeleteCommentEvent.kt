package com.obvovik.lanling.event.moment.detail

import com.obvovik.base.event.BaseEvent

/** The user confirmed deleting their comment cid. */
class TryDeleteCommentEvent(private val cid: String) : BaseEvent() {
    fun getCid(): String = cid
}
