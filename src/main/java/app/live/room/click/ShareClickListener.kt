/*
 * On click, opens the share screen for the current live room through RoomNavigator, with the room
 * owner's id, the item's nickname and cover URL, and the fragment's ids, request tag and type.
 */
package app.live.room.click

import android.view.View
import app.live.room.RoomNavigator
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

class ShareClickListener(private val fragment: LiveRoomPlayerFragment) : android.view.View.OnClickListener {

    override fun onClick(v: View?) {
        d.k.a.k.a_2.a(v)
        // A room with no owner id makes the click do nothing.
        fragment.getLiveRoom().ownerId?.toString()?.let { itemUuid ->
            val nickName = fragment.itemData.getNickName()
            val avatar = fragment.itemData.getCoverUrl()
            // If either value is missing, the share is dropped without notice; the cover URL is
            // what goes in as the avatar.
            if (nickName == null || avatar == null) {
                return
            }

            // A fragment that is not attached to an activity also skips the share.
            fragment.activity?.let { activity ->
                RoomNavigator.openShareLive(
                    fragment.requestTag, activity, fragment.liveId, fragment.imRoomId,
                    itemUuid, avatar, nickName, fragment.type
                )
            }
        }
    }
}
