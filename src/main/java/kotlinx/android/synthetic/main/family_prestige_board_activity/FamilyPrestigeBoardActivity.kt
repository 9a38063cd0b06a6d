/*
 * Activity getters for the prestige board's pager and indicator, both forced non-null.
 */
package kotlinx.android.synthetic.main.family_prestige_board_activity

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R
import net.lucode.hackware.magicindicator.MagicIndicator

val Activity.view_pager: ViewPager get() = findViewById<ViewPager>(R.id.view_pager)!!
val Activity.magic_indicator: MagicIndicator get() = findViewById<MagicIndicator>(R.id.magic_indicator)!!
/**
 * back is nullable with no `!!`, so it returns null when absent.
 */
val Activity.back: View? get() = findViewById<View>(R.id.back)
