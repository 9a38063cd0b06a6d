/*
 * When run, shows the float-window permission toast from a string resource.
 */
package app.voicecall.controller

import base.toast.ToastManager
import com.tangyu.yutian.R

object FloatWindowPermissionToast : Runnable {

    override fun run() {
        ToastManager.getInstance().showResource(R.string.float_window_permission_mission_toast)
    }
}
