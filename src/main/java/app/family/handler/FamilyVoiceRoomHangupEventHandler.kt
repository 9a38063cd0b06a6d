/*
 * Acts on the main thread on a verification result for the voice-room hang-up list. Success opens
 * the room profile editor with an empty string, the pending result shows a toast, and both failed
 * and unverified show the create-room verify dialog.
 */
package app.family.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.verify.VerifyResultEvent
import com.obvovik.lanling.feature.family.activity.FamilyVoiceRoomHangupListActivity
import com.obvovik.lanling.feature.family.activity.showCreateRoomVerifyDialog
import com.obvovik.lanling.router.Router
import base.toast.ToastManager
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe as l

class FamilyVoiceRoomHangupEventHandler(val activity: FamilyVoiceRoomHangupListActivity) : SimpleEventHandler() {
    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerifyResultEvent) {
        // Results are compared as exact strings, so any other value, including a different letter
        // case, does nothing.
        when (event.result) {
            "success" -> {
                Router.getInstance().openRoomProfileEdit(activity, "")
            }
            "verifying" -> {
                ToastManager.getInstance().show("实名认证正在审核中", true)
            }
            "failed" -> {
                activity.showCreateRoomVerifyDialog()
            }
            "unverified" -> {
                activity.showCreateRoomVerifyDialog()
            }
        }
    }
}
