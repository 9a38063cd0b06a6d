package app.family.main.chest

import android.view.View
import androidx.fragment.app.FragmentManager

/** The family chest on the family hall's "my family" card. */
class FamilyChest {

    /** Shows the chest of family familyId on view. */
    fun updateView(view: View, familyId: String, fragmentManager: FragmentManager) {
        view.visibility = View.VISIBLE
    }

    companion object {
        val instance = FamilyChest()
    }
}
