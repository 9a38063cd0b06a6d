package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseJsonEvent

import `in`.srain.cube.request.JsonData

/** A gift was given in a one-to-one chat. */
class GiveGiftAndSendMessageEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
