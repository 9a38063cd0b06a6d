/*
 * Getters for the explanation dialog's views, looked up through the Fragment's view on every read.
 */
package kotlinx.android.synthetic.main.dialog_noble_explain

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R

val Fragment.tvTitle: TextView get() = requireView().findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvContent: TextView get() = requireView().findViewById<TextView>(R.id.tvContent)!!
/**
 * Uses view?. instead of requireView(), so it returns null rather than throwing when there is no
 * view or no ivIcon.
 */
val Fragment.ivIcon: SimpleDraweeView? get() = view?.findViewById<SimpleDraweeView>(R.id.ivIcon)
val Fragment.ivClose: View get() = requireView().findViewById<View>(R.id.ivClose)!!
