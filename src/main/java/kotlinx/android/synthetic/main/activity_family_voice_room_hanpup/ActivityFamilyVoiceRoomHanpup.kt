/*
 * Looks up view_pager anew on each read and throws NullPointerException if the Activity lacks it.
 */
package kotlinx.android.synthetic.main.activity_family_voice_room_hanpup

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R

val Activity.view_pager: ViewPager get() = findViewById<ViewPager>(R.id.view_pager)!!
