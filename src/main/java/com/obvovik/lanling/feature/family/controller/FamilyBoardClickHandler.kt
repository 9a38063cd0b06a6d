/*
 * Opens the family board bottom sheet for the family whose id came in the activity's "family_id"
 * extra; a missing id makes the tap a no-op.
 */
package com.obvovik.lanling.feature.family.controller

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obvovik.base.app.App
import app.family.board.FamilyBoardDialogFragment

class FamilyBoardClickHandler(private val controller: FamilyViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        val familyId = controller.activity.intent.getStringExtra("family_id")
        if (familyId == null) {
            return
        }

        (App.getInstance().topActivity as? FragmentActivity)?.run {
            FamilyBoardDialogFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putString("family_id", familyId)
                        }
                    }
                    .show(supportFragmentManager, "FamilyBoardBottomDialog")
        }
    }
}
