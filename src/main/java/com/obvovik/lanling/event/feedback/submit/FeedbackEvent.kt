package com.obvovik.lanling.event.feedback.submit

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** A feedback (a report among them) was sent, or failed; data holds the new thread's fid. */
class FeedbackEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
