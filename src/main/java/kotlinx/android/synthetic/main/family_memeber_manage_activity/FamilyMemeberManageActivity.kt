/*
 * Activity getters for the member management screen's pager, its indicator and the llAtAllUser
 * row. Each is looked up by id on each read and forced non-null.
 */
package kotlinx.android.synthetic.main.family_memeber_manage_activity

import android.app.Activity
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R
import net.lucode.hackware.magicindicator.MagicIndicator

val Activity.view_pager: ViewPager get() = findViewById<ViewPager>(R.id.view_pager)!!
val Activity.view_pager_indicator: MagicIndicator get() = findViewById<MagicIndicator>(R.id.view_pager_indicator)!!
val Activity.llAtAllUser: LinearLayout get() = findViewById<LinearLayout>(R.id.llAtAllUser)!!
