/*
 * Extension helper that asks at runtime for both the record-audio and the write-external-storage
 * permission, then runs one of two callbacks with the outcome.
 */
package com.obvovik.lanling.feature.room.controller

import base.toast.ToastManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.android.schedulers.AndroidSchedulers

internal inline fun RoomViewController.checkPermissionForAudio(
    errorRunnable: Runnable,
    successAction: Runnable
) {
    a_2.a(
        RxPermissions(activity)
            .request(
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // RxPermissions emits true only when every listed permission is granted. One
                // denial is enough to show the toast and run errorRunnable.
                if (it) {
                    successAction.run()
                } else {
                    ToastManager.getInstance().show("请检查您的录音和文件权限是否开启", true)
                    errorRunnable.run()
                }
            },
        activity
    )
}
