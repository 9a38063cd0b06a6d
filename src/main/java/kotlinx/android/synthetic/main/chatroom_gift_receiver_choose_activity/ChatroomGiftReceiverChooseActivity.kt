/*
 * Activity getters for the receiver picker, looked up by id on each read. view_pager_indicator
 * alone is nullable and returns null when absent; the rest throw.
 */
package kotlinx.android.synthetic.main.chatroom_gift_receiver_choose_activity

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R
import net.lucode.hackware.magicindicator.MagicIndicator

val Activity.view_pager: ViewPager get() = findViewById<ViewPager>(R.id.view_pager)!!
val Activity.view_pager_indicator: MagicIndicator? get() = findViewById(R.id.view_pager_indicator)
val Activity.select_all: TextView get() = findViewById<TextView>(R.id.select_all)!!
val Activity.confirm_button: TextView get() = findViewById<TextView>(R.id.confirm_button)!!
