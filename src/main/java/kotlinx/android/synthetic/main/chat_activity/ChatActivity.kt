/*
 * Gives an Activity its chat_layout view, found by id on each read.
 */
package kotlinx.android.synthetic.main.chat_activity

import android.app.Activity
import android.view.View
import com.obvovik.lanling.R

val Activity.chat_layout: View get() = findViewById<View>(R.id.chat_layout)!!
