/*
 * Fragment extension properties for this dialog's views, each looked up through requireView() on
 * every access. They throw before the view exists or when an id is missing.
 */
package kotlinx.android.synthetic.main.quick_sollatix_choice_dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvovik.lanling.R

val Fragment.close: View get() = requireView().findViewById<View>(R.id.close)!!
val Fragment.video_times: TextView get() = requireView().findViewById<TextView>(R.id.video_times)!!
val Fragment.text_times: TextView get() = requireView().findViewById<TextView>(R.id.text_times)!!
val Fragment.video_sollatix: View get() = requireView().findViewById<View>(R.id.video_sollatix)!!
val Fragment.text_sollatix: View get() = requireView().findViewById<View>(R.id.text_sollatix)!!
