package com.obvovik.lanling.event.login

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to a request to cancel (or to withdraw the cancellation of) the account. */
class AccountCancellationEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
