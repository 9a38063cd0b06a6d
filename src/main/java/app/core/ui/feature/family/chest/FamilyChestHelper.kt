package app.core.ui.feature.family.chest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.obvovik.lanling.feature.family.chest.ChestLotteryCoinBottomDialog

/**
 * The family chest's entry on the family chat: a tap opens the chest (ChestLotteryCoinBottomDialog)
 * of family familyId.
 */
object FamilyChestHelper {
    @JvmStatic
    fun bind(view: View?, familyId: String, fragmentManager: FragmentManager) {
        view ?: return
        view.visibility = View.VISIBLE
        view.setOnClickListener {
            ChestLotteryCoinBottomDialog().apply {
                arguments = Bundle().apply { putString("family_id", familyId) }
            }.show(fragmentManager, ChestLotteryCoinBottomDialog::class.java.simpleName)
        }
    }
}
