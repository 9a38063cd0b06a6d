package com.obvovik.lanling.event.feedback.message

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** A text or pictures were added to a feedback thread (FEEDBACK_MESSAGE_SUBMIT). */
class FeedbackMessageSubmitEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
