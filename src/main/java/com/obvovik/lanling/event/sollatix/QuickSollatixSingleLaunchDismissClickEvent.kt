package com.obvovik.lanling.event.sollatix

import com.obvovik.base.event.BaseEvent

/** The video greeting's call was hung up: the launch dialog closes. */
class QuickSollatixSingleLaunchDismissClickEvent : BaseEvent()
