/*
 * Extension on FamilyViewController that asks for camera permission once the activity reaches
 * CREATED and runs the caller's Action only if it is granted; a denial shows a toast instead and
 * the Action never runs.
 */
package com.obvovik.lanling.feature.family.controller

import android.Manifest
import com.uc.webview.export.internal.utility.a_2
import base.toast.ToastManager
import com.tbruyelle.rxpermissions2.RxPermissions as PermissionRequest
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import androidx.lifecycle.lifecycleScope

internal fun FamilyViewController.checkPermissionForCamera(successAction: Action) {
    activity.lifecycleScope.launchWhenCreated {
        a_2.a(PermissionRequest(activity).request(Manifest.permission.CAMERA)
                .subscribe(Consumer {
                    if (it) {
                        successAction.run()
                    } else {
                        ToastManager.getInstance().showText("请检查您的相机或录音权限是否开启", true)
                    }
                }), activity)
    }
}
