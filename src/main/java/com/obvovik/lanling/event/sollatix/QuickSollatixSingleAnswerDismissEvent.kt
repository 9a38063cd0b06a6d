package com.obvovik.lanling.event.sollatix

import com.obvovik.base.event.BaseEvent

/** The video greeting call was answered or ended elsewhere: the answer dialog closes. */
class QuickSollatixSingleAnswerDismissEvent : BaseEvent()
