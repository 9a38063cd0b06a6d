/*
 * Runs the video-match call screen for a hosting FragmentActivity. The constructor reads the call
 * setup from the launching intent, registers itself with CallManager.EMPTY as the
 * CallEventListener, binds the screen's buttons, and starts network, permission, audio-focus and
 * order-status work. Engine callbacks then move the call through accept, connect and hang-up, all
 * sharing mutable state such as callConnected, callDurationSeconds, headsetConnected and the
 * shield queue. Many end paths pass through logCallEvent, which reports analytics and hangs up,
 * and finishCall, which stops the timer, drops audio focus and closes the task.
 */
package app.rallalia.call

import android.annotation.SuppressLint
import android.app.Activity
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import app.av.callback.CallEventListener
import app.av.controller.BaseCallController
import app.av.engine.CallManager
import app.av.message.CallMessage
import base.toast.ToastManager
import app.base.user.UserData
import app.data.user.UserInfoProvider
import app.chat.call.CallRecordManager
import app.font.ApiUrls
import app.permission.PermissionRequest
import app.rallalia.ui.RallaLiaEvaluateDialogFragment as RallaLiaEvaluateDialog
import app.rallalia.analytics.RallaLiaAnalytics
import app.zip.upload.ZipUploader
import com.faceunity.nama.ui.FaceUnityView
import com.tangyu.yutian.R as AppR
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.R
import com.obvovik.lanling.event.coin.CheckOrderStatusEvent
import com.obvovik.lanling.event.videocall.VideoShieldEvent
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import core.task.TaskExecutor
import common.ui.util.screen.DensityUtil
import `in`.srain.cube.util.NetworkStatusManager
import io.reactivex.subjects.PublishSubject
import java.util.Queue
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Every view lookup goes through fragmentActivity, and the constructor reads layoutParams of
 * remote_video_container without a null check. The activity's content view must therefore already
 * be set when this controller is built.
 */
class RallaLiaCallViewController(
    private val fragmentActivity: androidx.fragment.app.FragmentActivity
) : BaseCallController(fragmentActivity), CallEventListener {

    /**
     * Nullable copy of the activity used by the gift and charge click handlers, which do nothing
     * while it is null.
     */
    private var hostActivity: Activity? = fragmentActivity
    /**
     * Holds the hang-up sound player. releaseMediaAndVibrator releases it and sets it to null, and
     * onCallHangUp replaces it.
     */
    var ringtonePlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    /**
     * Written only by setCallDuration. It is read by analytics, by sendCallRecord (any value above
     * 0 gives a finished-call record) and by showChargeDialogOrFinish (under 10 skips the dialog).
     */
    private var callDurationSeconds = 0L
    /**
     * Feeds the throttled non-wifi toast. startNetworkMonitor replaces both the subject and its
     * subscription each time it runs.
     */
    private var networkStatusSubject: PublishSubject<Boolean>? = null
    private var networkSubscription: Disposable? = null
    /**
     * Replaced on every coinNotEnough message. The previous countdown is disposed first, so only
     * one ticks at a time.
     */
    var countDownDisposable: Disposable? = null
    /**
     * Set by startConnectTimeout and disposed in onCallConnected, so the timeout action runs only
     * when no connection arrives within 5 seconds.
     */
    var connectTimeoutDisposable: Disposable? = null
    /**
     * startOrderPolling disposes this before resubscribing. The pre-connect schedule (first tick
     * at 75 s, then every 30 s) is therefore replaced by the post-connect one (10 s, then every 45
     * s).
     */
    private var orderPollingDisposable: Disposable? = null
    /**
     * One identity object used as the tag for every order-status request this controller sends.
     */
    val requestTag = Any()
    /**
     * While a shield cover is showing, later events wait here in arrival order. shieldShowing is
     * cleared only when the current cover's timer ends.
     */
    private val shieldEventQueue: Queue<VideoShieldEvent> = LinkedBlockingQueue()
    private var shieldShowing = false
    /**
     * Last known headset state. The connect and disconnect handlers act only when this value
     * changes.
     */
    private var headsetConnected = false
    /**
     * Set true in onCallConnected and cleared by the charge button and by onCallHangUp.
     * onCallHangUp reads it to decide whether to play the hang-up sound.
     */
    private var callConnected = false
    /**
     * When true, swapVideoViews has passed remote_video_container to setVideoContainer and put the
     * remote user's video in local_video_container. When false, the two containers are used the
     * other way round.
     */
    var remoteVideoPrimary = false
    /**
     * Both come from the intent, with defaults "unknown" and "". They are passed to every hang-up
     * analytics call and to the waiting screen.
     */
    private var payMode = "unknown"
    private var matchType = ""

    /**
     * Decides whether the connect-success report is sent and which record sendCallRecord writes
     * for a zero-length call.
     */
    val isCaller: Boolean
    /**
     * Null when the extra is missing or not a CallParams. remoteFuid is then null too, and the
     * constructor only finishes the task.
     */
    val callParams: CallParams?
    val remoteFuid: String?
    private val fromSource: String?
    private var networkStatusView: TextView? = null
    /**
     * No-op focus listener. The same instance is passed to requestAudioFocus and
     * abandonAudioFocus, because the platform matches the abandon call to the request by listener.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { }

    init {
        isCaller = fragmentActivity.intent.getBooleanExtra("key_chat_call_is_caller", false)
        callParams = fragmentActivity.intent.getSerializableExtra("key_chat_call_call_param") as? CallParams
        remoteFuid = callParams?.fuid
        fromSource = fragmentActivity.intent.getStringExtra("from")
        payMode = fragmentActivity.intent.getStringExtra("pay_mode") ?: "unknown"
        matchType = fragmentActivity.intent.getStringExtra("av_match_type") ?: ""

        // Without a remote fuid, no listener, views, timers or audio focus are set up before the
        // task is removed.
        if (remoteFuid == null) {
            fragmentActivity.finishAndRemoveTask()
        } else {
            // Registers as listener before any work that can trigger engine callbacks.
            CallManager.EMPTY.setCallListener(this)
            networkStatusView = fragmentActivity.findViewById(AppR.id.voice_network_status) as TextView?

            val remoteContainer = fragmentActivity.findViewById<FrameLayout>(R.id.remote_video_container)
            // Sizes the remote video container to the full screen width and height.
            remoteContainer.layoutParams.width = DensityUtil.screenWidth
            val remoteContainer2 = fragmentActivity.findViewById<FrameLayout>(R.id.remote_video_container)
            remoteContainer2.layoutParams.height = DensityUtil.screenHeight

            val faceUnityView = fragmentActivity.findViewById<FaceUnityView>(R.id.face_unity_view)
            // The nav bar is hidden only if FaceUnityView exposes one.
            val navBar: LinearLayout? = faceUnityView.checkGroupNavBar
            if (navBar != null) {
                navBar.visibility = View.GONE
            }

            // The gift button opens the gift panel for remoteFuid with source "video_match".
            fragmentActivity.findViewById<TextView>(R.id.voice_call_gift)?.let { a_2.a(it, Runnable { hostActivity?.let { activity -> Router.getInstance().openGiftPanel(activity, remoteFuid, "", "", "video_match") } }) }
            fragmentActivity.findViewById<TextView>(R.id.voice_call_switch_camera)?.let { a_2.a(it, Runnable { CallManager.EMPTY.switchCamera() }) }
            // The hang-up button reports reason "other_disconnect" and hangs up through
            // logCallEvent. The screen is not finished here.
            fragmentActivity.findViewById<TextView>(R.id.voice_call_hangup)?.let { a_2.a(it, Runnable { this@RallaLiaCallViewController.logCallEvent("other_disconnect") }) }

            // The charge button opens top-up, tracks the click, then reports "normal" and hangs
            // up. callConnected is cleared, so a following onCallHangUp plays no hang-up sound.
            val chargeButton = fragmentActivity.findViewById<Button>(R.id.charge_button)
            a_2.a(chargeButton, Runnable {
                val activity = hostActivity
                if (activity != null) {
                    Router.getInstance().openTopup(activity, "video_match", "other_disconnect")
                    RallaLiaAnalytics.trackTopupClick()
                    this@RallaLiaCallViewController.logCallEvent("normal")
                    callConnected = false
                }
            })

            fragmentActivity.findViewById<TextView>(R.id.voice_call_switch_speaker)?.let { a_2.a(it, Runnable {
                // A null mute state counts as unmuted, so the first tap from null mutes: null →
                // false → muted = true. The icon and analytics follow the new value.
                val muted = !(CallManager.EMPTY.isMuted() ?: false)
                CallManager.EMPTY.setMuted(muted)
                this@RallaLiaCallViewController.updateSpeakerIcon(muted)
                RallaLiaAnalytics.trackCallMuteToggle(muted)
            }) }

            // The beauty button reveals the face-unity header and the face-unity panel.
            fragmentActivity.findViewById<AppCompatTextView>(R.id.beauty_button)?.let { a_2.a(it, Runnable {
                val headerView = fragmentActivity.findViewById<View>(R.id.face_unity_header)
                headerView?.let { it.visibility = View.VISIBLE }
                faceUnityView.show()
            }) }
            fragmentActivity.findViewById<View>(R.id.face_unity_header)?.let { a_2.a(it, Runnable {} ) }
            // Tapping the small preview swaps the containers by passing the negation of the
            // current remoteVideoPrimary.
            fragmentActivity.findViewById<FrameLayout>(R.id.local_video_container)?.let { a_2.a(it, Runnable {
                val remoteUid = remoteFuid
                if (remoteUid != null) {
                    this@RallaLiaCallViewController.swapVideoViews(remoteVideoPrimary.not())
                }
            }) }

            // Event-bus delivery for this activity goes to a VideoEventHandler that holds this
            // controller.
            AppEventBus.bindContainerAndHandler(fragmentActivity, VideoEventHandler(this))
            startNetworkMonitor()

            // Permissions are requested only while the activity is alive. Results go to
            // CallPermissionConsumer and errors go to ErrorLogConsumer.
            if (!fragmentActivity.isFinishing && !fragmentActivity.isDestroyed) {
                PermissionRequest(fragmentActivity).request("android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE").a(CallPermissionConsumer(this), ErrorLogConsumer)
            }

            val audioManager = a_2.c().getSystemService("audio") as AudioManager
            // This focus request is released only in finishCall, with the same listener.
            audioManager.requestAudioFocus(audioFocusListener, 0, 2)
            // headsetConnected starts false, so with no headset at startup onHeadsetDisconnected
            // returns early and the loudspeaker is left untouched.
            if (audioManager.isWiredHeadsetOn || audioManager.isBluetoothA2dpOn) {
                // With a headset present, the flag flips to true and hands-free is turned off.
                onHeadsetConnected()
            } else {
                onHeadsetDisconnected()
            }

            // Pre-connect order polling: first check after 75 s, then every 30 s, until
            // onCallConnected reschedules it.
            startOrderPolling(75L, 30L)
        }
    }

    override fun onCallMessage(message: CallMessage) {
        // Message types other than "system" and "action", and unknown subtypes, are ignored.
        when (message.type) {
            "system" -> {
                when (message.data?.optString("subtype")) {
                    "coinNotEnough" -> {
                        val countDown = CountDown.createFromJson(message.data?.optJson("countDown"))
                        val chargeLayout = fragmentActivity.findViewById<LinearLayout>(R.id.charge_layout)
                        // The charge layout is shown only when the countdown says the server
                        // drives updates.
                        chargeLayout.visibility = if (countDown.shouldDoUpdateByServers()) View.VISIBLE else View.GONE
                        countDownDisposable?.dispose()
                        // interval starts at 0, so CountDownConsumer gets its first tick at once
                        // and then one each second on the main thread.
                        countDownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CountDownConsumer(this, countDown))
                    }
                    "earningTip" -> {
                        val tipView = fragmentActivity.findViewById<TextView>(R.id.earning_tip)
                        val earningDesc = message.data?.optString("earningDesc")
                        // A null or empty earningDesc hides the tip instead of showing blank text.
                        if (!TextUtils.isEmpty(earningDesc)) {
                            tipView?.visibility = View.VISIBLE
                            tipView?.text = earningDesc
                        } else {
                            tipView?.visibility = View.GONE
                        }
                    }
                }
            }
            "action" -> {
                val actionType = message.data?.optString("actionType")
                if (actionType == "hangup") {
                    // On a server hangup action, the caller writes the call record first. Then the
                    // reason "coin_not_enough" is reported and the call is hung up.
                    if (isCaller) {
                        sendCallRecord()
                    }
                    logCallEvent("coin_not_enough")
                }
            }
        }
    }

    /**
     * Fires once after 5 s. It reports connect_timeout, hangs up, opens the waiting screen with
     * the same payMode and matchType, and shows a toast.
     */
    fun startConnectTimeout() {
        connectTimeoutDisposable = Observable.timer(5L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                logCallEvent("connect_timeout")
                Router.getInstance().openRallaLiaWaiting(fragmentActivity, "video_match", payMode, matchType)
                ToastManager.getInstance().showToast(AppR.string.video_match_connect_timeout_toast)
                connectTimeoutDisposable?.dispose()
            })
    }

    /**
     * Each tick sends a CHECK_ORDER_STATUS request with otherUid = remoteFuid and type "rallaLia",
     * tagged with requestTag. Calling it again cancels the previous schedule.
     */
    fun startOrderPolling(initialDelay: Long, period: Long) {
        orderPollingDisposable?.dispose()
        orderPollingDisposable = Observable.interval(initialDelay, period, TimeUnit.SECONDS)
            .compose(ObservableTransformer<Long, Long> { a_2.a(it) })
            .subscribe(Consumer<Long> {
                val request = JsonEventRequest(requestTag, CheckOrderStatusEvent::class.java)
                val requestData = request.requestData
                requestData.setRequestUrl(ApiUrls.CHECK_ORDER_STATUS)
                requestData.addQueryData("otherUid", remoteFuid)
                requestData.addQueryData("type", "rallaLia")
                request.enqueue()
            })
    }

    @SuppressLint("CheckResult")
    fun startNetworkMonitor() {
        networkStatusSubject = PublishSubject.create<Boolean>()
        // throttleFirst lets through only the first emission in each 2000 ms window, so bursts of
        // non-wifi signals show one toast. On error the method calls itself and builds a fresh
        // subject and subscription.
        networkSubscription = networkStatusSubject?.throttleFirst(2000L, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(NonWifiTipConsumer.INSTANCE, Consumer<Throwable> { startNetworkMonitor() })
        val networkManager = NetworkStatusManager.getInstance()
        // Only the state at start is checked here: one emission if the network is not wifi.
        if (!networkManager.isWifi) {
            networkStatusSubject?.onNext(true)
        }
    }

    /**
     * Always reports the local side as "positive", with the current duration. It then hangs up
     * remoteFuid if it is set; with a null fuid only the analytics event is sent.
     */
    fun logCallEvent(hangupReason: String) {
        RallaLiaAnalytics.trackCallHangup(callDurationSeconds, hangupReason, "positive", payMode, matchType)
        remoteFuid?.let { CallManager.EMPTY.hangUp(it, "positive") }
    }

    fun sendCallRecord() {
        // Copied to a local so the null check holds for the whole method. The source defaults to
        // "video_match". Example: 0 s as caller gives a cancelled record; 0 s as callee gives a
        // missed record; 42 s gives a finished record of 42.
        val remoteUid = remoteFuid
        if (remoteUid != null) {
            // Talk time is recorded when the call ran; otherwise the record depends on the caller side
            if (callDurationSeconds > 0L) {
                CallRecordManager.recordFinishedCall(remoteUid, callDurationSeconds.toInt(), fromSource ?: "video_match", callParams)
            } else if (isCaller) {
                CallRecordManager.recordCallerCancelled(remoteUid, fromSource ?: "video_match", callParams)
            } else {
                CallRecordManager.recordCalleeMissed(remoteUid, fromSource ?: "video_match", callParams)
            }
        }
    }

    /**
     * The only writer of callDurationSeconds. The engine side supplies the value.
     */
    override fun setCallDuration(seconds: Long) {
        callDurationSeconds = seconds
    }

    /**
     * The guard makes repeated disconnect events a no-op. The loudspeaker is turned on only on a
     * real connected-to-disconnected change.
     */
    fun onHeadsetDisconnected() {
        if (!headsetConnected) return
        headsetConnected = false
        CallManager.EMPTY.setHandsFree(true)
    }

    /**
     * The guard makes repeated connect events a no-op. The loudspeaker is turned off only on a
     * real disconnected-to-connected change.
     */
    fun onHeadsetConnected() {
        if (headsetConnected) return
        headsetConnected = true
        CallManager.EMPTY.setHandsFree(false)
    }

    override fun enqueueJob() {
        // Each call submits a new ZipUploader UploadJob, keyed by a random UUID string, to
        // TaskExecutor.
        TaskExecutor.execute(ZipUploader.instance.UploadJob(UUID.randomUUID().toString()))
    }

    override fun onHeadsetStateChanged(connected: Boolean) {
        // Routes to the guarded handlers, so a repeated state report does not toggle hands-free
        // again.
        if (connected) onHeadsetConnected() else onHeadsetDisconnected()
    }

    override fun logout() = finishCall()

    /**
     * Cancels the connect timeout and marks the call connected. It restarts the chronometer from
     * now, hides the user info group and stops any ringtone or vibration.
     */
    override fun onCallConnected(fuid: String) {
        connectTimeoutDisposable?.dispose()
        callConnected = true
        val timerView = fragmentActivity.findViewById<View>(R.id.voice_call_timer) as Chronometer?
        timerView?.let { it.base = SystemClock.elapsedRealtime(); it.start() }
        fragmentActivity.findViewById<View>(R.id.user_info_group)?.visibility = View.GONE
        releaseMediaAndVibrator()
        // Caller side only: logs an analytics event with mode and order_type, then POSTs fromUid
        // to VIDEO_MATCH_CONNECT_SUCCESS.
        if (isCaller) {
            val connectEvent = a_2.h("video_match_call_connect_success")
            a_2.a(connectEvent, "mode", payMode)
            a_2.a(connectEvent, "order_type", matchType)
            a_2.a(connectEvent)
            val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.VIDEO_MATCH_CONNECT_SUCCESS)
            requestData.addPostData("fromUid", fuid)
            request.enqueue()
        }
        // Switches order polling to the connected schedule: 10 s first, then every 45 s.
        startOrderPolling(10L, 45L)
    }

    /**
     * Always targets remote_video_container, whatever remoteVideoPrimary currently is.
     */
    override fun showRemoteVideo(fuid: String) {
        CallManager.EMPTY.let { manager ->
            manager.setRemoteVideoContainer(fragmentActivity.findViewById<View>(R.id.remote_video_container) as FrameLayout, fuid)
        }
    }

    /**
     * Shows one shield cover at a time. Example: A (3000 ms) and B arrive together. A shows and B
     * is queued; after 3000 ms the cover hides, B is polled and the cover shows again for
     * B.duration.
     */
    fun showShieldEvent(event: VideoShieldEvent) {
        if (shieldShowing) {
            shieldEventQueue.offer(event)
        } else {
            fragmentActivity.findViewById<View>(R.id.shieldCover)?.visibility = View.VISIBLE
            shieldShowing = true
            // The toast is shown only for a non-blank text. The cover is shown either way.
            if (event.toast.isNotBlank()) {
                ToastManager.getInstance().showToast(event.toast, true)
            }
            // The timer runs on the computation scheduler, and its result is observed on the main
            // thread because it changes views.
            Single.timer(event.duration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    shieldShowing = false
                    fragmentActivity.findViewById<View>(R.id.shieldCover)?.visibility = View.GONE
                    if (!shieldEventQueue.isEmpty()) {
                        showShieldEvent(shieldEventQueue.poll())
                    }
                })
        }
    }

    override fun onCallError(fuid: String, errorType: String) {
        // Only these four types show a toast. Any other type still goes through analytics, hang-up
        // and finish.
        when (errorType) {
            "no_response" -> ToastManager.getInstance().showToast("\u5bf9\u65b9\u6682\u4e0d\u65b9\u4fbf\u63a5\u542c", true)
            "not_login" -> ToastManager.getInstance().showToast("\u6682\u672a\u8fde\u63a5\u4e0a\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", true)
            "illegal_argument" -> ToastManager.getInstance().showToast("\u53c2\u6570\u9519\u8bef", true)
            "unknown" -> ToastManager.getInstance().showToast("\u672a\u77e5\u9519\u8bef", true)
        }
        RallaLiaAnalytics.trackCallFailure(errorType)
        // The error type becomes the hang-up reason before the screen closes.
        logCallEvent(errorType)
        finishCall()
    }

    override fun onCallHangUp(fuid: String, hangUpType: String) {
        ToastManager.getInstance().showToast(AppR.string.video_match_call_disconnected_toast)
        // The connected state is captured before it is cleared, because the sound below depends on
        // the state before the hang-up.
        val wasConnected = callConnected
        callConnected = false
        when (hangUpType) {
            "positive" -> showChargeDialogOrFinish()
            "negative" -> {
                RallaLiaAnalytics.trackCallHangup(callDurationSeconds, "other_disconnect", "negative", payMode, matchType)
                val remote = remoteFuid
                val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
                val requestData = request.requestData
                requestData.setRequestUrl(ApiUrls.VIDEO_MATCH_HANGUP_REPORT)
                requestData.addPostData("anotherUid", remote)
                requestData.addPostData("typeForLog", "unknown")
                request.enqueue()
                showChargeDialogOrFinish()
            }
            else -> finishCall()
        }
        // The hang-up sound plays once, only for calls that had connected. A still-playing earlier
        // player is released first, which also cancels vibration.
        if (wasConnected) {
            ringtonePlayer?.let { if (it.isPlaying) releaseMediaAndVibrator() }
            try {
                ringtonePlayer = MediaPlayer.create(fragmentActivity, AppR.raw.av_call_hangup)
                ringtonePlayer?.isLooping = false
                ringtonePlayer?.start()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun showChargeDialogOrFinish() {
        val user = UserData.getInstance().user
        // Women, and calls under 10 s, finish at once. Example: a man at 9 s finishes; a man at 10
        // s gets the dialog.
        if (!user.isMale || callDurationSeconds < 10) {
            finishCall()
            return
        }
        // If the activity is below STARTED, neither the dialog nor finishCall runs here.
        if (fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val otherUser = UserInfoProvider.getUserInfoProvider().getUser(remoteFuid)
            val fragmentManager = fragmentActivity.supportFragmentManager
            val bundle = Bundle()
            bundle.putSerializable("key_user", otherUser)
            val dialog = RallaLiaEvaluateDialog()
            dialog.arguments = bundle
            dialog.c(false)
            // This controller is registered as the dialog's destroy listener.
            dialog.setOnDestroyListener(this)
            dialog.a(fragmentManager, RallaLiaEvaluateDialog.TAG)
        }
    }

    override fun onCallAccepted(params: CallParams, responseType: String, status: Int) {
        // Only an "accept" response arms the 5 s connect timeout.
        if (responseType == "accept") startConnectTimeout()
    }

    override fun onCallCancelled(fuid: String, code: Int?) {
        // A cancellation is tracked as "cancel" and closes the screen without going through
        // logCallEvent.
        RallaLiaAnalytics.trackCallFailure("cancel")
        finishCall()
    }

    override fun onCallRejected(params: CallParams) = finishCall()

    override fun onCallResponseReceived(fuid: String, responseType: String, status: Int) {
        // "accept" arms the timeout. "refuse" and "busy_line" track, toast, hang up with that
        // reason and finish. Other responses are ignored.
        when (responseType) {
            "accept" -> startConnectTimeout()
            "refuse", "busy_line" -> {
                RallaLiaAnalytics.trackCallFailure(responseType)
                ToastManager.getInstance().showToast("\u5bf9\u65b9\u6682\u4e0d\u65b9\u4fbf\u63a5\u542c", true)
                logCallEvent(responseType)
                finishCall()
            }
        }
    }

    override fun onCallEnded() = finishCall()

    override fun onAudioEffectFinished(effectId: Int) {
        // Only effect id 1 is stopped when it finishes.
        if (effectId == 1) CallManager.EMPTY.stopAudioEffect(100)
    }

    override fun onRemoteJoined(fuid: String) {
        // The beauty button appears only once the remote side joins. The speaker icon then syncs
        // with the mute state, and a null state leaves it unchanged.
        fragmentActivity.findViewById<AppCompatTextView>(R.id.beauty_button)?.visibility = View.VISIBLE
        val muted = CallManager.EMPTY.isMuted()
        muted?.let { updateSpeakerIcon(it) }
    }

    override fun onRemoteStatusChanged(connected: Boolean, uid: String) = Unit

    fun updateSpeakerIcon(muted: Boolean) {
        // A muted value of true selects video_call_switch_speaker_on. Bounds are set from the
        // drawable's minimum size, because setCompoundDrawables draws with the bounds already set
        // on the drawable.
        val iconRes = if (muted) AppR.drawable.video_call_switch_speaker_on else AppR.drawable.video_call_switch_speaker_off
        val drawable = fragmentActivity.resources.getDrawable(iconRes)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        val speakerView = fragmentActivity.findViewById<View>(R.id.voice_call_switch_speaker) as TextView?
        speakerView?.setCompoundDrawables(null, drawable, null, null)
    }

    /**
     * Stops, resets and releases the player, then drops it, and cancels and drops the vibrator. A
     * null player or vibrator is skipped.
     */
    fun releaseMediaAndVibrator() {
        ringtonePlayer?.pause()
        ringtonePlayer?.stop()
        ringtonePlayer?.reset()
        ringtonePlayer?.release()
        ringtonePlayer?.setOnPreparedListener(null)
        ringtonePlayer = null
        a_2.a(*arrayOf<Disposable?>(null))
        vibrator?.cancel()
        vibrator = null
    }

    /**
     * Stops the chronometer, abandons audio focus with the listener used for the request, and
     * removes the task.
     */
    fun finishCall() {
        val timerView = fragmentActivity.findViewById<View>(R.id.voice_call_timer) as Chronometer?
        timerView?.stop()
        (a_2.c().getSystemService("audio") as AudioManager).abandonAudioFocus(audioFocusListener)
        fragmentActivity.finishAndRemoveTask()
    }

    fun swapVideoViews(primary: Boolean) {
        // Returns early when the requested layout is already in place. Example: from false, a tap
        // calls swapVideoViews(true). remote_video_container goes to setVideoContainer, and the
        // remote feed moves to local_video_container.
        if (remoteVideoPrimary == primary) return
        remoteVideoPrimary = primary
        if (primary) {
            CallManager.EMPTY.setVideoContainer(fragmentActivity.findViewById<View>(R.id.remote_video_container) as FrameLayout)
            val remoteUid = remoteFuid
            remoteUid?.let { CallManager.EMPTY.setRemoteVideoContainer(fragmentActivity.findViewById<View>(R.id.local_video_container) as FrameLayout, it) }
        } else {
            CallManager.EMPTY.setVideoContainer(fragmentActivity.findViewById<View>(R.id.local_video_container) as FrameLayout)
            val remoteUid = remoteFuid
            remoteUid?.let { CallManager.EMPTY.setRemoteVideoContainer(fragmentActivity.findViewById<View>(R.id.remote_video_container) as FrameLayout, it) }
        }
    }

    override fun onRemoteVideoStatus(fuid: String, enabled: Boolean) {
        val userInfoProvider = UserInfoProvider.getUserInfoProvider()
        // Asks the provider to refresh fuid, then reads its user at once.
        userInfoProvider.requestUser(fuid)
        val user = userInfoProvider.getUser(fuid)
        // Only for non-male users: the status view is hidden when video is enabled and shown when
        // it is disabled. Its text depends on whether that user is the current user.
        if (!user.isMale) {
            fragmentActivity.findViewById<View>(R.id.video_status)?.visibility = if (enabled) View.GONE else View.VISIBLE
            fragmentActivity.findViewById<TextView>(R.id.video_status)?.text = if (user.isSelf) {
                fragmentActivity.getString(AppR.string.video_match_video_status_tip_female_disable_self)
            } else {
                fragmentActivity.getString(AppR.string.video_match_video_status_tip_female_disable_other)
            }
        }
    }

    /**
     * Ignores the emitted value and shows a fixed toast. The single Any-typed INSTANCE is shared
     * by every network subscription.
     */
    private class NonWifiTipConsumer<T> : Consumer<T> {
        override fun accept(value: T) {
            ToastManager.getInstance().showToast("\u5f53\u524d\u4e3a\u975e wifi \u7f51\u7edc, \u4e0d\u5f71\u54cd\u901a\u8bdd\u529f\u80fd\u4f7f\u7528", true)
        }

        companion object {
            val INSTANCE = NonWifiTipConsumer<Any>()
        }
    }
}
