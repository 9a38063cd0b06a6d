/*
 * Swaps the board screen's background image to match the page the ViewPager lands on. Only page
 * selection does any work; both scroll callbacks are left empty. The activity's fragment list is
 * read by page position, so its order must match the pager's page order.
 */
package app.board

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.board.goddess.GoddessBoardWrapperFragment
import love.board.ui.LoveBoardWrapperFragment
import app.board.rich.BoardTabsFragment
import com.tangyu.yutian.R
import com.obvovik.lanling.feature.board.BoardActivity

class BoardPageChangeListener(private val activity: BoardActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(state: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(position: Int) {

    }

    override fun onPageSelected(position: Int) {
        val imageView = activity.findViewById<ImageView>(com.obvovik.lanling.R.id.background)
        // A position past the end of the activity's fragment list throws here, so the list has to
        // hold one entry per pager page.
        val fragment = activity.fragments[position]

        val resId: Int = if (fragment is LoveBoardWrapperFragment) {
            R.drawable.love_board_background
        } else if (fragment is GoddessBoardWrapperFragment) {
            R.drawable.goddess_board_background
        } else if (fragment is BoardTabsFragment) {
            R.drawable.rich_board_background
        } else {
            // Any page that is not one of the three known wrapper types falls back to the love
            // board background.
            R.drawable.love_board_background
        }
        imageView.setImageResource(resId)
    }
}
