/*
 * Keeps the chat gift dialog's header in step with its pager. Every page change records the
 * position in fragmentAdapter.currentPosition before any views change, so the adapter's position
 * matches the visible page. Any position other than 1, such as 0 or 2, restores the charge entry
 * and hides the backpack hint.
 */
package app.gift.chat

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.obvovik.lanling.R
import com.obvovik.lanling.feature.gift.ChatGiftBottomSheetDialog

class GiftPageChangeListener(private val dialog:ChatGiftBottomSheetDialog) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        dialog.fragmentAdapter.currentPosition = position
        // Page 1 hides the charge entry and shows the backpack hint
        if (position == 1) {
            dialog.requireView().findViewById<LinearLayout>(R.id.charge).visibility = View.GONE
            dialog.requireView().findViewById<TextView>(R.id.tv_backpack_hint).visibility =
                View.VISIBLE
        } else {
            dialog.requireView().findViewById<LinearLayout>(R.id.charge).visibility =
                View.VISIBLE
            dialog.requireView().findViewById<TextView>(R.id.tv_backpack_hint).visibility =
                View.GONE
        }
    }
}
