/*
 * Click listener that passes the clicked view to a_2.a, then asks the Router to open the
 * how-to-be-on-TV page from the controller's activity.
 */
package app.room.event2

import android.view.View
import com.obvovik.lanling.feature.room.controller.RoomViewController
import com.obvovik.lanling.router.Router
import d.k.a.k.a_2

class RouterClickListener(private val controller: RoomViewController) : View.OnClickListener {
  override fun onClick(v: View?) {
    a_2.a(v)
    Router.getInstance().openHowToBeOnTV(controller.activity)
  }
}
