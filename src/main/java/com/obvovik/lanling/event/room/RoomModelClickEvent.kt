/*
 * Posts the RoomModel that was tapped, for a subscriber to handle.
 */
package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.room.model.RoomModel

class RoomModelClickEvent(val roomModel: RoomModel) : BaseEvent()
