package com.obvovik.lanling.event.feedback.submit

import com.obvovik.base.event.BaseEvent

/** The picture at url is taken out of the feedback being written. */
class FeedbackDeletePictureEvent(val url: String) : BaseEvent()
