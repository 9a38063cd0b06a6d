package app.core.ui.feature.room.model

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** A seat of the room hung in a family chat: the user on it (NOBODY when it is free). */
class SeatItem(jsonData: JsonData) {
    val user: User = User.fromJson(jsonData)
}
