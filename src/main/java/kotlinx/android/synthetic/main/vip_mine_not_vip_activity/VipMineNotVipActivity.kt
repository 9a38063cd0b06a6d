/*
 * Finds the button by id, or returns null when it is absent.
 */
package kotlinx.android.synthetic.main.vip_mine_not_vip_activity

import android.app.Activity
import android.widget.Button
import com.obvovik.lanling.R

val Activity.button: Button? get() = findViewById<Button>(R.id.button)
