/*
 * Getters for the disable message text and the negative button. Each is found by id on every read
 * and throws NullPointerException if absent.
 */
package kotlinx.android.synthetic.main.activity_login_unregister

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.obvovik.lanling.R

val Activity.tvDisableMessage: TextView get() = findViewById<TextView>(R.id.tvDisableMessage)!!
val Activity.negative_button: Button get() = findViewById<Button>(R.id.negative_button)!!
