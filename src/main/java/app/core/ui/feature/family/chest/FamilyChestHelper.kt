package app.core.ui.feature.family.chest

import android.view.View
import androidx.fragment.app.FragmentManager

/**
 * The family chest's entry on the family chat. The chest lottery (ChestLotteryCoinBottomDialog,
 * job F14) is not in the build, so the entry stays hidden.
 */
object FamilyChestHelper {
    @JvmStatic
    fun bind(view: View?, familyId: String, fragmentManager: FragmentManager) {
        view?.visibility = View.GONE
    }
}
