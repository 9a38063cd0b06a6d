/*
 * Fragment getters for the coin recharge dialog, resolved through requireView() and findViewById
 * on each read. They work only while the view exists and throw if an id is missing. close, ali_pay
 * and wechat_pay share names with the first-charge dialog's getters, and the import picks the
 * package.
 */
package kotlinx.android.synthetic.main.dialog_coin_recharge

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvovik.lanling.R

val Fragment.close: View get() = requireView().findViewById<View>(R.id.close)!!
val Fragment.coin_thousand_layout: View get() = requireView().findViewById<View>(R.id.coin_thousand_layout)!!
val Fragment.coin_thirty_layout: View get() = requireView().findViewById<View>(R.id.coin_thirty_layout)!!
val Fragment.coin_more: View get() = requireView().findViewById<View>(R.id.coin_more)!!
val Fragment.ali_pay: View get() = requireView().findViewById<View>(R.id.ali_pay)!!
val Fragment.wechat_pay: View get() = requireView().findViewById<View>(R.id.wechat_pay)!!
val Fragment.coin_charge_dialog_button: View get() = requireView().findViewById<View>(R.id.coin_charge_dialog_button)!!
val Fragment.coin_value: TextView get() = requireView().findViewById<TextView>(R.id.coin_value)!!
