/*
 * Finds the icon in the fragment's view, or returns null when there is no view.
 */
package kotlinx.android.synthetic.main.vip_buy_success_dialog

import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R

val Fragment.vip_icon: SimpleDraweeView? get() = view?.findViewById<SimpleDraweeView>(R.id.vip_icon)
