/*
 * A click callback that sets the board dialog's rule title layout and rule content layout to GONE.
 * ShowRuleClickListener sets the same two layouts back to VISIBLE.
 */
package com.obvovik.lanling.feature.family.fragment.board

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.family.board.FamilyBoardDialogFragment
import com.obvovik.lanling.R

class HideRuleClickListener(private val fragment: FamilyBoardDialogFragment) : (View) -> Unit {

    override fun invoke(it: View) {
        // Both layouts are looked up on every click through requireView, which throws if the
        // fragment currently has no view. This callback therefore only works while the dialog's
        // view exists.
        val ruleTitleLayout = fragment.requireView().findViewById<FrameLayout>(R.id.family_board_rule_title_layout)
        ruleTitleLayout.visibility = View.GONE

        val ruleContentLayout = fragment.requireView().findViewById<ConstraintLayout>(R.id.family_board_rule_content_layout)
        ruleContentLayout.visibility = View.GONE
    }
}
