/*
 * Makes a family chest view visible on an update event, or binds it again through FamilyChest's
 * shared instance.
 */
package app.family.main.chest

import android.view.View
import androidx.fragment.app.FragmentManager
import com.obvovik.lanling.event.family.FamilyChestUpdateEvent

/** Refreshes a family chest view when its chest changed. */
object FamilyChestPresenter {

    /**
     * The event's contents are not read here. The call only shows the view.
     */
    fun showChestUpdate(view: View, event: FamilyChestUpdateEvent) {
        view.visibility = View.VISIBLE
    }

    fun showChestRefresh(view: View, familyId: String, fragmentManager: FragmentManager) =
        FamilyChest.instance.updateView(view, familyId, fragmentManager)
}
