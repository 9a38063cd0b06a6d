package com.obvovik.lanling.event.lorsafen

import com.obvovik.base.event.BaseEvent

/** The reason at position was picked in the voice-match report dialog. */
class LorsaFenReportReasonSelectChangedEvent(val position: Int) : BaseEvent()
