/*
 * Extension properties that fetch this dialog layout's views from a fragment by id on every
 * access, with nothing cached. Each goes through requireView(), so reading one before the view
 * exists or after it is destroyed throws IllegalStateException, and a missing id throws
 * NullPointerException.
 */
package kotlinx.android.synthetic.main.new_user_gift_pack_dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R

val Fragment.nowPay: View get() = requireView().findViewById<View>(R.id.nowPay)!!
val Fragment.ivTopTitle: SimpleDraweeView get() = requireView().findViewById<SimpleDraweeView>(R.id.ivTopTitle)!!
val Fragment.tvProductDesc: TextView get() = requireView().findViewById<TextView>(R.id.tvProductDesc)!!
val Fragment.tvOneGift: TextView get() = requireView().findViewById<TextView>(R.id.tvOneGift)!!
val Fragment.tvTwoGift: TextView get() = requireView().findViewById<TextView>(R.id.tvTwoGift)!!
val Fragment.tvThreeGift: TextView get() = requireView().findViewById<TextView>(R.id.tvThreeGift)!!
val Fragment.ali_pay: View get() = requireView().findViewById<View>(R.id.ali_pay)!!
val Fragment.wechat_pay: View get() = requireView().findViewById<View>(R.id.wechat_pay)!!
val Fragment.more_task: View get() = requireView().findViewById<View>(R.id.more_task)!!
val Fragment.more_recharge: View get() = requireView().findViewById<View>(R.id.more_recharge)!!
/**
 * Other packages declare Fragment.close too, so a file that imports two of them must alias one.
 */
val Fragment.close: View get() = requireView().findViewById<View>(R.id.close)!!
