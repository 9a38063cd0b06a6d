/*
 * Getters for the content text and the close icon. Each is found through requireView() on every
 * read and throws when absent.
 */
package kotlinx.android.synthetic.main.dialog_gold_coin_pack

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvovik.lanling.R

val Fragment.tvContent: TextView get() = requireView().findViewById<TextView>(R.id.tvContent)!!
val Fragment.ivClose: View get() = requireView().findViewById<View>(R.id.ivClose)!!
