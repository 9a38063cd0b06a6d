/*
 * Primary action of the verify dialog shown for the hang-up list. It opens VerifyFullActivity from
 * that activity, while other dialog actions keep what the adapter does.
 */
package app.family.handler

import com.obvovik.lanling.feature.family.activity.FamilyVoiceRoomHangupListActivity
import com.obvovik.lanling.feature.verify.activity.VerifyFullActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router

class FamilyVoiceRoomVerifyDialogListener( val activity: FamilyVoiceRoomHangupListActivity) : LanLingNormalDialog.DialogActionListenerAdapter(){

    override fun onPrimaryClick() {
        Router.getInstance().startActivityOfClass(activity, VerifyFullActivity::class.java)
    }
}
