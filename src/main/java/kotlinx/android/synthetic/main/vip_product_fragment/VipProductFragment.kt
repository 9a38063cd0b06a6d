/*
 * The two lists and the overview text go through requireView() and throw when the view or the id
 * is missing. vip_name and vip_icon read the nullable view and return null instead, so they can be
 * read outside the view's lifetime.
 */
package kotlinx.android.synthetic.main.vip_product_fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R

val Fragment.privilege_recyclerview: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.privilege_recyclerview)!!
val Fragment.product_recyclerview: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.product_recyclerview)!!
val Fragment.vip_name: SimpleDraweeView? get() = view?.findViewById<SimpleDraweeView>(R.id.vip_name)
val Fragment.vip_icon: SimpleDraweeView? get() = view?.findViewById<SimpleDraweeView>(R.id.vip_icon)
val Fragment.privilege_overview: TextView get() = requireView().findViewById<TextView>(R.id.privilege_overview)!!
