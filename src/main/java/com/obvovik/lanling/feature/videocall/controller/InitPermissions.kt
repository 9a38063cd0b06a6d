/*
 * Runs call-screen setup after requesting audio, camera and storage permissions. A denial shows a
 * toast and finishes the call; a grant prompts for call notifications if needed, checks two
 * guards, then enables video, binds the beauty module and sets the local preview container. The
 * caller side then starts the call and shows the inviting layout, while the receiver side rings,
 * vibrates on a timer and shows the receive layout. Subscriptions are kept on the controller in
 * timeoutDisposable and disposable.
 */
package com.obvovik.lanling.feature.videocall.controller

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import app.av.engine.CallSessionHolder as BeautyEngine
import app.av.engine.CallManager
import base.toast.ToastManager
import app.videocall.controller.ErrorPrinter
import app.videocall.controller.FaceDetectListener
import app.videocall.controller.RouterDialogClickListener
import app.videocall.controller.UserCacheClearAction
import app.videocall.controller.UserInfoRefreshAction
import app.videocall.controller.VibrateConsumer
import app.videocall.controller.VideoCallResultCallback
import app.videocall.controller.VideoCallViewController
import app.permission.PermissionRequest
import app.support.shared.event.EventHelper
import com.faceunity.nama.ui.FaceUnityView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

fun VideoCallViewController.initPermissions() {
    PermissionRequest(mFragmentActivity)
        .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe({
            if (it) {
                // The notification dialog does not block: setup below continues while it is shown.
                if (!a_2.a(mFragmentActivity, "notification_group_id_call", arrayOf("channel_id_call_chat"))) {
                    AlertDialog.Builder(mFragmentActivity)
                        .setMessage("请给予「电话」相关的通知权限，以保证 App 能够正常工作")
                        .setPositiveButton("确定", RouterDialogClickListener)
                        .show()
                }
                // Either guard, the a_2 check or an empty or null remoteUid, ends the call before
                // any engine setup.
                if (!a_2.e(a_2.c())) {
                    finishCall()
                } else if (TextUtils.isEmpty(remoteUid)) {
                    finishCall()
                } else {
                    // With autoPick set, an accept is sent through hangUp before the rest of the
                    // setup runs.
                    if (autoPick) {
                        CallManager.instance.hangUp(remoteUid!!, "accept")
                    }
                    val fromUid = remoteUid!!
                    // Clears the cached user for fromUid, passes the completable through a_2, then
                    // refreshes user info on this controller.
                    timeoutDisposable =
                        Completable.fromAction(UserCacheClearAction(fromUid))
                            .compose { a_2.a(it) }
                            .subscribe(UserInfoRefreshAction(this, fromUid))
                    CallManager.instance.mProxy.setVideoEnabled(true)
                    // With no module manager the beauty view stays unbound and no face-tracking
                    // listener is set.
                    val moduleManager = BeautyEngine.instance.getModuleManager()
                    if (moduleManager != null) {
                        mFragmentActivity.findViewById<FaceUnityView>(R.id.face_unity_view).setModuleManager(moduleManager)
                        moduleManager.setOnTrackStatusChangedListener(FaceDetectListener(this))
                    }
                    CallManager.instance.setVideoContainer(mFragmentActivity.findViewById<FrameLayout>(R.id.local_video_container))
                    if (isCaller) {
                        // A null callParams skips startTime, startCall and the ringtone, but the
                        // inviting layout is still shown.
                        callParams?.also {
                            startTime = System.currentTimeMillis()
                            CallManager.instance.startCall(it, VideoCallResultCallback(this))
                            playRingtone()
                        }

                        mFragmentActivity.findViewById<TextView>(R.id.voice_status)?.apply {
                            text = mFragmentActivity.getString(com.tangyu.yutian.R.string.video_call_inviting)
                        }
                        mFragmentActivity.findViewById<Group>(R.id.voice_call_layout)?.apply {
                            visibility = View.VISIBLE
                        }
                        mFragmentActivity.findViewById<TextView>(R.id.waiting_text).setText(com.tangyu.yutian.R.string.video_just_wait_for_a_moment)
                    } else {
                        playRingtone()
                        // Ticks at 0 s, 6 s, 12 s and so on, so the first vibration is immediate;
                        // ticks arriving while the consumer is busy are dropped, and errors go to
                        // ErrorPrinter.
                        disposable =
                            Flowable
                                .interval(0, 6, TimeUnit.SECONDS)
                                .onBackpressureDrop()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(VibrateConsumer(this), ErrorPrinter)

                        mFragmentActivity.findViewById<TextView>(R.id.voice_status)?.apply {
                            text = mFragmentActivity.getString(com.tangyu.yutian.R.string.video_call_invited)
                        }
                        mFragmentActivity.findViewById<Group>(R.id.voice_receive_layout)?.apply {
                            visibility = View.VISIBLE
                        }
                        mFragmentActivity.findViewById<TextView>(R.id.waiting_text).setText(com.tangyu.yutian.R.string.video_answer_this_call_right_now)
                        // The receiver-enter event is logged only when callParams and its fuid are
                        // both non-null.
                        callParams?.also {
                            it.fuid?.apply {
                                EventHelper.logWithParam(this, "fromUid", "video_call_receiver_enter", "fromUid", this)
                            }
                        }
                    }
                }
            }
            else {

                // A denied request ends the call after the toast; errors from the request itself
                // go to ThrowableConsumer.
                ToastManager.getInstance().show("请检查权限是否开启", true)
                finishCall()
            }
        }, ThrowableConsumer)
}
