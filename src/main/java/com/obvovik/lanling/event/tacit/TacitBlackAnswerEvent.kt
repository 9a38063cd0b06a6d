package com.obvovik.lanling.event.tacit

import com.obvovik.base.event.BaseEvent

/** The tacit question in message messageId was answered in its row; the row posts it on and rebinds. */
class TacitBlackAnswerEvent(val messageId: String) : BaseEvent()
