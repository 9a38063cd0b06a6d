/*
 * Fragment getters for the first-charge recharge dialog, each calling requireView() and
 * findViewById on every read. They throw IllegalStateException when the Fragment has no view and
 * NullPointerException when the id is absent. Only first_recharge_icon has a specific type,
 * SimpleDraweeView; the payment choices, close and other buttons are plain Views.
 */
package kotlinx.android.synthetic.main.coin_recharge_with_first_charge_dialog

import android.view.View
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R

val Fragment.container: View get() = requireView().findViewById<View>(R.id.container)!!
val Fragment.ali_pay: View get() = requireView().findViewById<View>(R.id.ali_pay)!!
val Fragment.wechat_pay: View get() = requireView().findViewById<View>(R.id.wechat_pay)!!
val Fragment.close: View get() = requireView().findViewById<View>(R.id.close)!!
val Fragment.more_recharge: View get() = requireView().findViewById<View>(R.id.more_recharge)!!
val Fragment.more_task: View get() = requireView().findViewById<View>(R.id.more_task)!!
val Fragment.coin_first_recharge_dialog_button: View get() = requireView().findViewById<View>(R.id.coin_first_recharge_dialog_button)!!
val Fragment.first_recharge_icon: SimpleDraweeView get() = requireView().findViewById<SimpleDraweeView>(R.id.first_recharge_icon)!!
