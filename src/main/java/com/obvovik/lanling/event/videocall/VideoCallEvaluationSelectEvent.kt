package com.obvovik.lanling.event.videocall

import com.obvovik.base.event.BaseEvent

/**
 * A reason of the call evaluation was selected or cleared; the evaluation list redraws.
 */
class VideoCallEvaluationSelectEvent : BaseEvent()
