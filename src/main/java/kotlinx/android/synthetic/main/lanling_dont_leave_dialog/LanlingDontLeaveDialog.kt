/*
 * Both getters use view?. and no `!!`, so they return null when the Fragment has no view or lacks
 * the button.
 */
package kotlinx.android.synthetic.main.lanling_dont_leave_dialog

import android.widget.Button
import androidx.fragment.app.Fragment
import com.obvovik.lanling.R

val Fragment.carry_on: Button? get() = view?.findViewById<Button>(R.id.carry_on)
val Fragment.give_up: Button? get() = view?.findViewById<Button>(R.id.give_up)
