/*
 * Handles room clicks by passing the view to a_2.a, then routing from this activity to the
 * how-to-be-on-TV page.
 */
package app.live.room.ui.listener

import android.view.View
import com.obvovik.lanling.feature.live.activity.LiveRoomActivity
import com.obvovik.lanling.router.Router
import d.k.a.k.a_2

class RoomRouteClickListener(private val activity: LiveRoomActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        a_2.a(v)
        Router.getInstance().openHowToBeOnTV(activity)
    }
}
