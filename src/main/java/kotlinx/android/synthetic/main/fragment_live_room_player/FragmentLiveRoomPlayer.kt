/*
 * Gives a Fragment its live_error view via requireView(), throwing if the view or the id is
 * absent.
 */
package kotlinx.android.synthetic.main.fragment_live_room_player

import android.view.View
import androidx.fragment.app.Fragment
import com.obvovik.lanling.R

val Fragment.live_error: View get() = requireView().findViewById<View>(R.id.live_error)!!
