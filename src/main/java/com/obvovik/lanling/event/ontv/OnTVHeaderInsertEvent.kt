package com.obvovik.lanling.event.ontv

import app.fate.tv.TvMessage
import com.obvovik.base.event.BaseEvent

/** A new "on TV" message to show at once in the fate header's marquee. */
class OnTVHeaderInsertEvent(val tvFlipItem: TvMessage) : BaseEvent()
