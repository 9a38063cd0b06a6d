/*
 * Runs when the call screen's permission request returns. On a grant it prepares a video call, and
 * on a denial it shows a toast and ends the call. A grant must first pass the a_2 check and have a
 * non-empty remote id. It then fetches and shows the remote user, turns on local video and
 * preview, and splits by role. A caller starts the call with CallStartCallback and loops a
 * ringtone; a callee calls hangUp with "accept" and hides the user info group.
 */
package app.rallalia.call

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.av.engine.CallManager
import app.av.engine.CallSessionHolder
import base.toast.ToastManager
import com.faceunity.nama.ui.FaceUnityView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import io.reactivex.Completable
import io.reactivex.functions.Consumer

class CallPermissionConsumer(private val fragment: RallaLiaCallViewController) : Consumer<Any> {
    override fun accept(permissionAllowed: Any) {
        // The emitted value is cast to Boolean; false skips this block and reaches the toast and
        // finishCall at the end.
        if (permissionAllowed as Boolean) {
            if (!a_2.e(a_2.c())) {
                fragment.finishCall()
                return
            }
            // TextUtils.isEmpty is true for null as well as an empty string, so the !! below
            // cannot fail at this point.
            if (TextUtils.isEmpty(fragment.remoteFuid)) {
                fragment.finishCall()
                return
            }

            val remoteUid = fragment.remoteFuid!!
            // FetchUserRunnable is the Completable's action, and ShowUserInfoRunnable runs only
            // after it completes, so the views are bound after the server fetch.
            val disposable = Completable.fromAction(FetchUserRunnable(remoteUid))
                .compose { upstream -> a_2.a(upstream) }
                .subscribe(ShowUserInfoRunnable(fragment, remoteUid))
            // Kept on the controller so the controller can dispose the subscription.
            fragment.pendingDisposable = disposable

            CallManager.instance.mProxy.setVideoEnabled(true)
            // Local video goes into local_video_container of the hosting activity's layout,
            // between enabling video and enabling preview.
            CallManager.instance.setVideoContainer(fragment.mFragmentActivity.findViewById<FrameLayout>(R.id.local_video_container))
            CallManager.instance.mProxy.setPreviewEnabled(true)

            // The view gets the module manager only when the session holder has one; otherwise it
            // is left untouched.
            val faceUnityManager = CallSessionHolder.instance.getModuleManager()
            if (faceUnityManager != null) {
                val faceUnityView: FaceUnityView =
                    fragment.mFragmentActivity.findViewById(R.id.face_unity_view)
                faceUnityView.setModuleManager(faceUnityManager)
            }

            if (fragment.isCaller) {
                val callParams = fragment.callParams
                if (callParams != null) {
                    a_2.a(a_2.h("video_math_call_start"))
                    CallManager.instance.startCall(callParams, CallStartCallback(fragment))
                    val ringtonePlayer = fragment.ringtonePlayer
                    // A ringtone that is already playing is kept, so a repeated grant does not
                    // start a second player.
                    if (ringtonePlayer == null || !ringtonePlayer.isPlaying) {
                        try {
                            // MediaPlayer.create returns null when it cannot prepare the sound,
                            // hence the null-safe calls; a thrown exception is only printed, and
                            // the call goes on without a ringtone.
                            val player = MediaPlayer.create(fragment.mFragmentActivity, R.raw.raw_chat_voice_ringtone)
                            fragment.ringtonePlayer = player
                            player?.isLooping = true
                            fragment.ringtonePlayer?.start()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }

                // The inviting status and the hang-up button are shown for every caller, even when
                // callParams was null and no call was started.
                val textView: TextView? = fragment.mFragmentActivity.findViewById(R.id.voice_status)
                textView?.text = fragment.mFragmentActivity.getString(R.string.video_call_inviting)
                val hangup: TextView? = fragment.mFragmentActivity.findViewById(R.id.voice_call_hangup)
                hangup?.visibility = View.VISIBLE
            } else {
                // Reads remoteFuid again and asserts it is non-null, relying on it not being
                // cleared since the check above.
                CallManager.instance.hangUp(fragment.remoteFuid!!, "accept")
                val groupView: Group? = fragment.mFragmentActivity.findViewById(R.id.user_info_group)
                groupView?.visibility = View.GONE
            }

            return
        }
        ToastManager.getInstance().show("请检查权限是否开启", true)
        fragment.finishCall()
    }
}
