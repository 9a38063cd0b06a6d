/*
 * Getters for the reward amount, title and close view. Each is found via requireView() on every
 * read and throws if the view or the id is missing.
 */
package kotlinx.android.synthetic.main.dialog_receive_new_user_reward

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvovik.lanling.R

val Fragment.tvAmount: TextView get() = requireView().findViewById<TextView>(R.id.tvAmount)!!
val Fragment.tvTitle: TextView get() = requireView().findViewById<TextView>(R.id.tvTitle)!!
val Fragment.close: View get() = requireView().findViewById<View>(R.id.close)!!
