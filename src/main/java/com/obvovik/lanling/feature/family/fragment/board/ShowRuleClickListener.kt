/*
 * A click callback that makes the board dialog's rule title layout and rule content layout
 * visible. It is the counterpart of HideRuleClickListener, which sets the same two layouts to
 * GONE.
 */
package com.obvovik.lanling.feature.family.fragment.board

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.family.board.FamilyBoardDialogFragment
import com.obvovik.lanling.R

class ShowRuleClickListener(private val fragment: FamilyBoardDialogFragment) : (View) -> Unit {

    override fun invoke(it: View) {
        // The lookups happen at click time through requireView, which throws when the fragment's
        // view is gone. Nothing is cached between clicks.
        val ruleTitleLayout = fragment.requireView().findViewById<FrameLayout>(R.id.family_board_rule_title_layout)
        ruleTitleLayout.visibility = View.VISIBLE

        val ruleContentLayout = fragment.requireView().findViewById<ConstraintLayout>(R.id.family_board_rule_content_layout)
        ruleContentLayout.visibility = View.VISIBLE
    }
}
