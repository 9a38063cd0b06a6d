/*
 * Activity extension properties for this purchase screen's views, found by id on each read, where
 * a missing view throws NullPointerException. The two payment check views are plain View, so only
 * shared View state such as selection or visibility can be set through them.
 */
package kotlinx.android.synthetic.main.vip_buy_activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R

val Activity.ali_pay_radio_check: View get() = findViewById<View>(R.id.ali_pay_radio_check)!!
val Activity.wechat_pay_radio_check: View get() = findViewById<View>(R.id.wechat_pay_radio_check)!!
val Activity.button: View get() = findViewById<View>(R.id.button)!!
val Activity.subject: TextView get() = findViewById<TextView>(R.id.subject)!!
val Activity.duration: TextView get() = findViewById<TextView>(R.id.duration)!!
val Activity.price: TextView get() = findViewById<TextView>(R.id.price)!!
val Activity.icon: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.icon)!!
