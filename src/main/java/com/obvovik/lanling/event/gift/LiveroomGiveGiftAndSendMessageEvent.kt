package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseJsonEvent

import `in`.srain.cube.request.JsonData

/** Gifts were given in a live room; the live room's own messages carry them. */
class LiveroomGiveGiftAndSendMessageEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
