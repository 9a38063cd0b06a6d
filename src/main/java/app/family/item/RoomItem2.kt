/*
 * Holds one room entry read field by field from a JSON record and always shows it as view type 0.
 */
package app.family.item

import com.obvovik.lanling.event.room.RoomTagsEvent
import e1.a.a.k.d.d_2
import `in`.srain.cube.request.JsonData

class RoomItem2(jsonData: JsonData) : d_2 {

    val roomId: String = jsonData.optString("roomId")
    val liveId: String = jsonData.optString("liveId")
    val familyId: String = jsonData.optString("familyId")
    /**
     * The tag is parsed from a nested object, unlike the plain string fields around it.
     */
    val tag = RoomTagsEvent.RoomTag(jsonData.optJson("tag"))
    val coverUrl: String = jsonData.optString("coverUrl")
    val roomName: String = jsonData.optString("roomName")
    val showNumber: String = jsonData.optString("showNumber")
    val nickName: String = jsonData.optString("nickName")
    val show: String = jsonData.optString("show")

    override fun getViewType(): Int {
        return 0
    }
}
