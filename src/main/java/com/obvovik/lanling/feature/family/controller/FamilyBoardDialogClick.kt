/*
 * Click handler that shows the family board bottom sheet for the family_id extra of the activity's
 * launch intent, passing that id on as the dialog's argument.
 */
package com.obvovik.lanling.feature.family.controller

import android.os.Bundle
import android.view.View

import app.family.board.FamilyBoardDialogFragment

internal class FamilyBoardDialogClick(private val controller: FamilyViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        val familyId = controller.activity.intent.getStringExtra("family_id")

        // Without a family_id extra, the tap does nothing.
        familyId?.let {
            val bundle = Bundle()
            bundle.putString("family_id", it)
            val dialog = FamilyBoardDialogFragment()
            dialog.arguments = bundle
            dialog.show(controller.activity.supportFragmentManager, "FamilyBoardBottomDialog")
        }

    }

}
