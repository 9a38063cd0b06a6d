/*
 * Hides the dialog's rule panel on click. It reports the click to ClickTracker, then sets the
 * title and content layouts to GONE. The FrameLayout and ConstraintLayout lookups must match those
 * views' types in the layout.
 */
package app.family.board

import app.track.ClickTracker
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvovik.lanling.R

class RuleHideClickListener(
    private val fragment: FamilyBoardDialogFragment
) : View.OnClickListener {
  override fun onClick(v: View?) {
    ClickTracker.trackViewOnClick(v)
    fragment.requireView().findViewById<FrameLayout>(R.id.family_board_rule_title_layout).visibility =
        View.GONE
    fragment.requireView().findViewById<ConstraintLayout>(R.id.family_board_rule_content_layout).visibility =
        View.GONE
  }
}
