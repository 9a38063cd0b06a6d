/*
 * Fragment extension properties for this bottom dialog's views, resolved by id through
 * requireView() on every read and never cached. They can only be used between the creation and the
 * destruction of the fragment's view. A missing id fails at the point of use.
 */
package kotlinx.android.synthetic.main.video_call_profit_bottom_dialog_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.view.text.UserNameTextView

/**
 * avatar, name and close also exist in other packages, and the imports decide which one applies.
 */
val Fragment.avatar: SimpleDraweeView get() = requireView().findViewById<SimpleDraweeView>(R.id.avatar)!!
val Fragment.name: UserNameTextView get() = requireView().findViewById<UserNameTextView>(R.id.name)!!
val Fragment.close: View get() = requireView().findViewById<View>(R.id.close)!!
val Fragment.rule_button: View get() = requireView().findViewById<View>(R.id.rule_button)!!
val Fragment.know_button: View get() = requireView().findViewById<View>(R.id.know_button)!!
val Fragment.profit_addition_group: View get() = requireView().findViewById<View>(R.id.profit_addition_group)!!
val Fragment.profit: TextView get() = requireView().findViewById<TextView>(R.id.profit)!!
val Fragment.addition_desc: TextView get() = requireView().findViewById<TextView>(R.id.addition_desc)!!
val Fragment.duration_desc: TextView get() = requireView().findViewById<TextView>(R.id.duration_desc)!!
