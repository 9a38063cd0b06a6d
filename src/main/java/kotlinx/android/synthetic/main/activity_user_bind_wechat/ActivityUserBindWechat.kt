/*
 * Exposes edit_text as a plain EditText, unlike the chat layout's EmojiEditText under the same
 * name.
 */
package kotlinx.android.synthetic.main.activity_user_bind_wechat

import android.app.Activity
import android.widget.EditText
import com.obvovik.lanling.R

val Activity.edit_text: EditText get() = findViewById<EditText>(R.id.edit_text)!!
