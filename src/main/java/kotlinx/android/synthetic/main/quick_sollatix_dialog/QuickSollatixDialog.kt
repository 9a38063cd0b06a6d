/*
 * Looks up this dialog layout's views from a fragment on each access. requireView() throws when
 * the fragment has no view, and the non-null assertion throws when the id is missing.
 */
package kotlinx.android.synthetic.main.quick_sollatix_dialog

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R

val Fragment.card: View get() = requireView().findViewById<View>(R.id.card)!!
val Fragment.des: View get() = requireView().findViewById<View>(R.id.des)!!
val Fragment.extraString: EditText get() = requireView().findViewById<EditText>(R.id.extraString)!!
/**
 * If a view of another type sits behind this id, the ClassCastException surfaces where the value
 * is used.
 */
val Fragment.title: ImageView get() = requireView().findViewById<ImageView>(R.id.title)!!
val Fragment.recyclerview: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
/**
 * close is also declared for Fragment in other packages, and only one of them may be imported
 * without an alias.
 */
val Fragment.close: View get() = requireView().findViewById<View>(R.id.close)!!
val Fragment.button: View get() = requireView().findViewById<View>(R.id.button)!!
