package com.obvovik.lanling.event.family.riding

import app.gift.animation.GiftAnimation
import com.obvovik.base.event.BaseEvent
import `in`.srain.cube.request.JsonData

/** Someone entered the room with a mount or a riding effect (dressUpType "mount" or another). */
class RoomEnterRidingEvent(payload: JsonData) : BaseEvent() {
    val dressUpType: String = payload.optString("dressUpType")
    val model = GiftAnimation(payload)
}
