/*
 * Continues call setup once a permission request delivers its boolean result. With permission
 * granted, it may prompt for call notifications, checks a condition through a_2 and the remote
 * user id, then fetches and shows the remote user. After that it sets up the caller or callee
 * screen. The caller sends a start event, starts the call with CallResultCallback and rings; the
 * callee rings and vibrates on a six-second interval. When permission is denied, it shows a toast
 * and finishes the call.
 */
package app.voicecall.controller

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.av.engine.CallManager
import base.toast.ToastManager
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class CallPermissionConsumer(private val host: VoiceCallViewController) : Consumer<Any> {

    override fun accept(any: Any?) {
        // The value has to be a Boolean; null or any other type makes the cast throw.
        val result = any as Boolean
        if (result) {
            // The prompt does not stop setup, and its button opens notification settings through
            // ExitCallDialogListener.
            if (!a_2.a(host.fragmentActivity, "notification_group_id_call", arrayOf("channel_id_call_chat"))) {
                AlertDialog.Builder(host.fragmentActivity)
                    .setMessage("请给予「电话」相关的通知权限，以保证 App 能够正常工作")
                    .setPositiveButton("确定", ExitCallDialogListener)
                    .show()
            }
            if (!a_2.e(a_2.c())) {
                host.finishCall()
                return
            }
            val remoteFuid = host.remoteFuid
            // A null or empty remote id ends the call before any user fetch.
            if (TextUtils.isEmpty(remoteFuid)) {
                host.finishCall()
                return
            }
            // TrackRunnable fetches and caches the remote user first, and only then does
            // CallUserInfoAction read that user from memory for the views; the disposable is kept
            // on host.
            host.extraDisposable = Completable.fromAction(TrackRunnable(remoteFuid!!))
                .compose { upstream -> a_2.a(upstream) }
                .subscribe(CallUserInfoAction(host, remoteFuid))
            host.voiceStatusTv?.setVisibility(View.VISIBLE)
            if (host.mIsCaller) {
                host.voiceStatusTv?.text = "正在等待对方接受"
                // Without callParams the caller screen shows the waiting text, but no event is
                // sent, no call is started and nothing rings.
                host.callParams?.let { callParams ->
                    val from = host.from
                    val event = a_2.h("voice_call_start")
                    a_2.a(event, "from", from ?: "default")
                    a_2.a(event)
                    CallManager.EMPTY.startCall(callParams, CallResultCallback(host))
                    host.playRingtone()
                }
                host.callLayout?.setVisibility(View.VISIBLE)
                host.receiveLayout?.setVisibility(View.GONE)
            } else {
                host.voiceStatusTv?.text = "邀请你语音通话"
                // 响铃 + 震动
                host.playRingtone()
                // Ticks at 0, 6, 12 seconds and so on; with VibrateConsumer's 2000 ms vibration
                // that gives 2 s on and 4 s off. A tick dropped under backpressure skips one
                // vibration.
                host.ringDisposable = Flowable.interval(0L, 6L, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(VibrateConsumer(host), ThrowableLogConsumer)
                host.callLayout?.setVisibility(View.GONE)
                host.receiveLayout?.setVisibility(View.VISIBLE)
            }
        } else {
            ToastManager.getInstance().showText("请检查权限是否开启", true)
            host.finishCall()
        }
    }
}
