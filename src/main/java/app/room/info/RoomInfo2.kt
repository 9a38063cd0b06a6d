package app.room.info

import `in`.srain.cube.request.JsonData

/** The friends room that messages are sent in: its location and its family as the server gave it. */
class RoomInfo2(val location: String?, val family: Family) {
    class Family(val jsonData: JsonData)
}
