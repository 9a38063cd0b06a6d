package com.obvovik.lanling.event.sollatix

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to a greeting sent to the chosen users at once. */
class QuickSollatixBatchEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
