package com.obvovik.lanling.event.sollatix

import com.obvovik.base.event.BaseEvent

/** Starts the open video-greeting dialog as if its start button were tapped. */
class QuickSollatixSingleLaunchAutoClickEvent : BaseEvent()
