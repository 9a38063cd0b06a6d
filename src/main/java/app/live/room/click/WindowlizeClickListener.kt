/*
 * On click, posts a LiveOperateEvent with code 0 whose bundle carries "can_windowlize", set to the
 * negation of the fragment's inSeat.
 */
package app.live.room.click

import android.os.Bundle
import android.view.View
import com.obvovik.lanling.event.live.LiveOperateEvent
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

class WindowlizeClickListener(private val fragment: LiveRoomPlayerFragment) : android.view.View.OnClickListener {

    override fun onClick(v: View?) {
        d.k.a.k.a_2.a(v)
        // A null inSeat posts no event; a user in a seat gets can_windowlize false.
        fragment.inSeat?.let { ret ->
            LiveOperateEvent(0, Bundle().apply {
                putBoolean("can_windowlize", !ret)
            }).post()
        }
    }
}
