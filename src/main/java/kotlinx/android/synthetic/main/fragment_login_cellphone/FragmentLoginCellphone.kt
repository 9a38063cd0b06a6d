/*
 * Fragment getters for the phone login page. They use view!! instead of requireView(), so a
 * missing Fragment view throws NullPointerException rather than IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_login_cellphone

import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvovik.lanling.R

val Fragment.back: ImageButton get() = view!!.findViewById<ImageButton>(R.id.back)!!
val Fragment.edit_text: EditText get() = view!!.findViewById<EditText>(R.id.edit_text)!!
val Fragment.next: Button get() = view!!.findViewById<Button>(R.id.next)!!
val Fragment.memberDes: TextView get() = view!!.findViewById<TextView>(R.id.memberDes)!!
