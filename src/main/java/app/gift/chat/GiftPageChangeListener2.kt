/*
 * Keeps the family gift dialog's footer in step with its pager. Each page change is passed to the
 * fragment adapter. Page 1 hides the charge row and shows the backpack hint, and every other page
 * does the reverse.
 */
package app.gift.chat

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog

class GiftPageChangeListener2(
    private val dialog: FamilyChatGiftBottomSheetDialog
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        dialog.fragmentAdapter.selectPage(position)

        if (position == 1) {
            dialog.findViewById<LinearLayout>(R.id.charge).visibility = View.GONE

            dialog.findViewById<TextView>(R.id.tv_backpack_hint).visibility = View.VISIBLE
        } else {
            dialog.findViewById<LinearLayout>(R.id.charge).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.tv_backpack_hint).visibility = View.GONE
        }
    }
}
