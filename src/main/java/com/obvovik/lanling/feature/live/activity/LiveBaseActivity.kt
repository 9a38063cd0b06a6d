/*
 * Keeps the screen on while a live room screen is open. It asks for whichever RTC permissions
 * NERtc reports as missing, and only once they are granted does it build the room through the
 * subclass's createLiveRoom. If the user refuses, it shows a toast and finishes, so liveRoom stays
 * null. onDestroy clears the screen flag and, if a room exists, empties its callback list and
 * releases its engine.
 */
package com.obvovik.lanling.feature.live.activity

import android.os.Bundle
import android.view.WindowManager
import base.toast.ToastManager
import app.live.room.ui.listener.BooleanActionConsumer
import d.a.a.rtc.StudioLiveRoom
import app.common.main.ui.base.BaseActivity
import app.permission.PermissionRequest
import com.netease.lava.nertc.sdk.NERtc
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler

abstract class LiveBaseActivity : BaseActivity() {

    /**
     * Null until permission is granted and createLiveRoom has run; subclasses must handle the null
     * case.
     */
    var liveRoom: StudioLiveRoom? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Both branches below share this callback, so a grant from the dialog and permissions
        // already held take the same path into initLiveRoom.
        val onPermissionResult: (Boolean) -> Unit = { allowed ->
            if (!allowed) {
                ToastManager.getInstance().showToast("用户授权失败，功能无法正常使用", true)
                finish()
            } else {
                initLiveRoom()
            }
        }

        // Only ask for the permissions NERtc still lacks; go on at once if none are missing
        val missingPermissions = NERtc.checkPermission(this)
        if (missingPermissions.isEmpty()) {
            onPermissionResult(true)
        } else {
            val permissionRequest = PermissionRequest(this)
            // The result is observed on the main thread, so finish() or room creation in the
            // callback runs there.
            a_2.a(
                permissionRequest.request(*missingPermissions.toTypedArray())
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(BooleanActionConsumer<Any>(onPermissionResult)),
                this
            )
        }
    }

    /**
     * Called only from initLiveRoom, after every missing permission has been granted.
     */
    abstract fun createLiveRoom(): StudioLiveRoom

    private fun initLiveRoom() {
        liveRoom = createLiveRoom()
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Copied to a local because a mutable property cannot be smart-cast after the null check.
        val room = liveRoom
        if (room != null) {
            // Drop the registered callbacks and release the RTC engine
            room.rtcCallback.callbacks.clear()
            room.nertc?.release()
            // Nulling the reference leaves the room without a handle to the released engine.
            room.nertc = null
        }
    }
}
