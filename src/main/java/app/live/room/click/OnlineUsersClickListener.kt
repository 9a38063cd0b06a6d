/*
 * On click, opens the online-users dialog on the parent fragment manager, keyed by the fragment's
 * IM room id rather than its live id.
 */
package app.live.room.click

import android.view.View
import com.obvovik.lanling.feature.live.fragment.LiveRoomOnlineUsersDialog
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

class OnlineUsersClickListener(private val fragment: LiveRoomPlayerFragment) : android.view.View.OnClickListener {

    override fun onClick(v: View?) {
        d.k.a.k.a_2.a(v)
        LiveRoomOnlineUsersDialog.show(fragment.parentFragmentManager, fragment.imRoomId)
    }
}
