package app.family.main.chest

import android.view.View
import androidx.fragment.app.FragmentManager
import app.core.ui.feature.family.chest.FamilyChestHelper

/** The family chest on the family hall's "my family" card. */
class FamilyChest {

    /** Shows the chest of family familyId on view; a tap opens it, as on the family chat. */
    fun updateView(view: View, familyId: String, fragmentManager: FragmentManager) =
        FamilyChestHelper.bind(view, familyId, fragmentManager)

    companion object {
        val instance = FamilyChest()
    }
}
