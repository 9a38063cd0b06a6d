/*
 * Shows the toast asking for the floating-window permission each time it runs.
 */
package app.lorsafen.call

import base.toast.ToastManager
import com.tangyu.yutian.R

object FloatPermissionToastTask : Runnable {
    override fun run() {
        ToastManager.getInstance().showToast(R.string.float_window_permission_mission_toast)
    }
}
