package app.modules.main.feature.live

import androidx.fragment.app.FragmentActivity
import app.live.room.ui.LiveUserCardRequest
import com.obvovik.base.model.User
import d.a.a.a.v0.voiceroom.UserCardDialogs
import `in`.srain.cube.request.JsonData

/** The live room's owner, from the room's info. */
object LiveOwnerHelper {
    /** The owner's card in the room (as any user's card there); coverUrl stands for his avatar. */
    fun showOwnerInfo(requestOwner: Any, activity: FragmentActivity, liveId: Int, chatRoomId: String, uid: String,
                      coverUrl: String, name: String, roomType: String?) {
        val owner = User.fromJson(JsonData.newMap().apply { put("id", uid); put("name", name); put("avatar", coverUrl) })
        UserCardDialogs.show(activity.supportFragmentManager, liveId.toString(), owner, "liveRoom", "liveRoom",
            LiveUserCardRequest(requestOwner, "liveRoom", activity, owner, liveId.toString(), chatRoomId, roomType))
    }
}
