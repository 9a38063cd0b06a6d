/*
 * Fragment extension getters for the chat room gift dialog, each resolved through requireView()
 * and findViewById on every read. Outside the Fragment's view lifetime, requireView() throws
 * IllegalStateException. A missing id throws NullPointerException, except for tab_layout. Compared
 * with the one-to-one gift dialog, this package adds the receiver views and types
 * iv_send_gift_arrow and layout_send only as View.
 */
package kotlinx.android.synthetic.main.chatroom_gift_dialog

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import net.lucode.hackware.magicindicator.MagicIndicator

val Fragment.ivFirstChargeGift: View get() = requireView().findViewById<View>(R.id.ivFirstChargeGift)!!
val Fragment.coin_recharge_button: View get() = requireView().findViewById<View>(R.id.coin_recharge_button)!!
val Fragment.view_pager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.view_pager)!!
/**
 * Declared MagicIndicator? with no `!!`, so a layout without tab_layout yields null here and
 * callers must handle that. requireView() can still throw.
 */
val Fragment.tab_layout: MagicIndicator? get() = requireView().findViewById(R.id.tab_layout)
val Fragment.send_button: Button get() = requireView().findViewById<Button>(R.id.send_button)!!
val Fragment.gift_receiver_layout: View get() = requireView().findViewById<View>(R.id.gift_receiver_layout)!!
val Fragment.tv_send_gift_num: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.tv_send_gift_num)!!
val Fragment.iv_send_gift_arrow: View get() = requireView().findViewById<View>(R.id.iv_send_gift_arrow)!!
val Fragment.layout_send: View get() = requireView().findViewById<View>(R.id.layout_send)!!
val Fragment.receiver_avatars_layout: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.receiver_avatars_layout)!!
val Fragment.banner1: SimpleDraweeView get() = requireView().findViewById<SimpleDraweeView>(R.id.banner1)!!
val Fragment.banner2: SimpleDraweeView get() = requireView().findViewById<SimpleDraweeView>(R.id.banner2)!!
val Fragment.banner3: SimpleDraweeView get() = requireView().findViewById<SimpleDraweeView>(R.id.banner3)!!
val Fragment.banner4: SimpleDraweeView get() = requireView().findViewById<SimpleDraweeView>(R.id.banner4)!!
