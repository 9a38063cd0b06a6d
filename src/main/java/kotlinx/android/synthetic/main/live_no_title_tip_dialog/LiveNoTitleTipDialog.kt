/*
 * Getters for the tip text and the primary and secondary buttons. Each is found through
 * requireView() on every read and throws when the view or an id is missing.
 */
package kotlinx.android.synthetic.main.live_no_title_tip_dialog

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvovik.lanling.R

val Fragment.tvTips: TextView get() = requireView().findViewById<TextView>(R.id.tvTips)!!
val Fragment.primary_button: TextView get() = requireView().findViewById<TextView>(R.id.primary_button)!!
val Fragment.secondary_button: TextView get() = requireView().findViewById<TextView>(R.id.secondary_button)!!
