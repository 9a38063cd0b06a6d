/*
 * Opens the room info dialog when the view is clicked.
 */
package app.room.event2

import android.view.View
import d.a.a.a.v0.voiceroom.RoomInfoDialogFragment
import com.obvovik.lanling.feature.room.controller.RoomViewController
import d.k.a.k.a_2

class ShowInfoDialogClickListener(private val controller: RoomViewController) : View.OnClickListener {
  /**
   * a_2.a receives the view first. A new RoomInfoDialogFragment is built on each click, and roomId
   * is set before show so the fragment has it when it starts.
   */
  override fun onClick(v: View?) {
    a_2.a(v)
    val fragmentManager = controller.activity.supportFragmentManager
    val roomId = controller.roomId
    val fragment = RoomInfoDialogFragment()
    fragment.roomId = roomId
    fragment.show(fragmentManager, RoomInfoDialogFragment.TAG)
  }
}
