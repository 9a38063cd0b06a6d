/*
 * Same flow as checkPermissionForCamera but requests camera and microphone together; RxPermissions
 * emits a single true only when both are granted, so denying either one shows the toast and skips
 * successAction.
 */
package com.obvovik.lanling.feature.family.controller

import android.Manifest
import com.uc.webview.export.internal.utility.a_2
import base.toast.ToastManager
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionRequest
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import androidx.lifecycle.lifecycleScope

internal fun FamilyViewController.checkPermissionForCameraAndAudio(successAction: Action) {
    activity.lifecycleScope.launchWhenCreated {
        a_2.a(PermissionRequest(activity).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(Consumer {
                    if (it) {
                        successAction.run()
                    } else {
                        ToastManager.getInstance().showText("请检查您的相机或录音权限是否开启", true)
                    }
                }), activity)
    }
}
