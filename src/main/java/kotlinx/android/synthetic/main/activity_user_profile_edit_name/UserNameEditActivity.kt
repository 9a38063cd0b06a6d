/*
 * Getters for the name input and its length hint. Each is looked up by id on every read and forced
 * non-null with `!!`.
 */
package kotlinx.android.synthetic.main.activity_user_profile_edit_name

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.obvovik.lanling.R

val Activity.edit_text: EditText get() = findViewById<EditText>(R.id.edit_text)!!
val Activity.length_desc: TextView get() = findViewById<TextView>(R.id.length_desc)!!
