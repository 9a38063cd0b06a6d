/*
 * Handles a tap on the call icon: it requests microphone and camera permission and, only when both
 * are granted, runs a chain of checks that ends in the outgoing-call dialog. Every outcome passes
 * its own "result" value under "chat_call_icon_click", and the first failing check stops the
 * chain.
 */
package com.obvovik.lanling.feature.family.controller

import android.Manifest
import android.view.View
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lib_av.AudioStateManager
import base.toast.ToastManager
import app.chat.dialog.CallOutDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import androidx.lifecycle.lifecycleScope

class CallClickHandler(private val controller: FamilyViewController) : (View) -> Unit {
    override fun invoke(v: View) {
        val successAction = Runnable {
            // The ongoing-call check comes first, so it wins even in a family chat.
            if (AudioStateManager.isCalling()) {
                val event = a_2.h("chat_call_icon_click")
                a_2.a(event, "result", "calling")
                a_2.a(event)
                ToastManager.getInstance().showTextRes(R.string.call_is_calling_toast)
                return@Runnable
            }

            // A null chatModel skips this whole block, so the tap does nothing.
            controller.chatModel?.run {
                if (isFamilyChat()) {
                    val event = a_2.h("chat_call_icon_click")
                    a_2.a(event, "result", "is_group")
                    a_2.a(event)
                    ToastManager.getInstance().showTextRes(R.string.chat_family_call_unavailable_toast)
                    return@Runnable
                }

                // On failure this records "without_network" and returns with no toast, unlike the
                // two checks above.
                if (!a_2.e(a_2.c())) {
                    val event = a_2.h("chat_call_icon_click")
                    a_2.a(event, "result", "without_network")
                    a_2.a(event)
                    return@Runnable
                }

                controller.hidePanel()

                val event = a_2.h("chat_call_icon_click")
                a_2.a(event, "result", "success")
                a_2.a(event)
                CallOutDialogFragment.show(
                        controller.activity.supportFragmentManager,
                        user ?: return@Runnable,
                        "chat")
            }
        }

        // The request waits until the activity is at least CREATED; RxPermissions emits one
        // Boolean, true only if both permissions are granted, and observeOn puts the callback on
        // the main thread for the toasts and dialog.
        controller.activity.lifecycleScope.launchWhenCreated {
            a_2.a(PermissionRequest(controller.activity)
                    .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Boolean> {
                        if (!it) {
                            ToastManager.getInstance().showText("请检查您的相机或录音权限是否开启", true)

                            WithoutPermissionReporter.run()
                        } else {
                            successAction.run()
                        }
                    }), controller.activity)
        }
    }
}
