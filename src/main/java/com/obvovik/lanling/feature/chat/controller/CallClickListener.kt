package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.chat.dialog.CallOutDialogFragment
import com.obvovik.lib_av.AudioStateManager
import base.toast.ToastManager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

/**
 * The call button: with the microphone and camera allowed, the call-out dialog opens for the peer
 * (from "chat"); during a call a toast says so. Each outcome is logged as chat_call_icon_click.
 */
class CallClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val onGranted = Runnable {
            val event = a_2.h("chat_call_icon_click")
            if (AudioStateManager.isCalling()) {
                a_2.a(event, "result", "calling")
                a_2.a(event)
                ToastManager.getInstance().showTextRes(R.string.call_is_calling_toast)
                return@Runnable
            }
            val user = controller.chatIntent?.user ?: return@Runnable
            controller.hidePanelAndKeyboard()
            a_2.a(event, "result", "success")
            a_2.a(event)
            CallOutDialogFragment.show(controller.activity.supportFragmentManager, user, "chat")
        }
        controller.requestCallPermissions(onGranted, Runnable {})
    }
}
