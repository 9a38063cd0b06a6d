/*
 * Gives an Activity its submit_button, found by id on each read and forced non-null.
 */
package kotlinx.android.synthetic.main.family_profile_edit_activity

import android.app.Activity
import android.widget.Button
import com.obvovik.lanling.R

val Activity.submit_button: Button get() = findViewById<Button>(R.id.submit_button)!!
