/*
 * Dialog listener whose primary button opens VerifyFullActivity through Router. The other buttons
 * keep the adapter's behavior.
 */
package app.room.event

import com.obvovik.lanling.feature.room.activity.RoomListFragment
import com.obvovik.lanling.feature.verify.activity.VerifyFullActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router

class VerifyDialogCallback(private val fragment: RoomListFragment) : LanLingNormalDialog.DialogActionListenerAdapter() {

    override fun onPrimaryClick() {
        // Skipped when the fragment is detached, because there is no activity to start from.
        if (fragment.activity != null) {
            Router.getInstance().startActivityOfClass(fragment.activity!!, VerifyFullActivity::class.java)
        }
    }
}
