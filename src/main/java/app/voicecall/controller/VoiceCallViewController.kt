/*
 * Runs the screen of a one-to-one voice call. When it is built, it reads the call parameters from
 * the hosting activity's intent, binds the call views and registers itself with CallManager as the
 * call listener. It also asks for audio focus and permissions. CallManager then calls the
 * overridden listener methods, which switch layouts, start or stop sounds and the chronometer,
 * send analytics events and end the call through finishCall. The callbacks write the shared state
 * (callDuration, connected, player and several Disposables), and hangUp and reportHangup read it,
 * so a call counts as finished only if setCallDuration stored a positive value before the hang-up.
 */
package app.voicecall.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.voicecall.CallFloatWindowManager
import com.obvovik.lanling.feature.voicecall.activity.VoiceCallActivity
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lib_av.AudioStateManager
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.util.NetworkStatusManager
import `in`.srain.cube.views.CheckImageButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.av.controller.BaseCallController2
import app.av.engine.CallManager
import app.av.message.CallMessage
import base.toast.ToastManager
import lib.common.core.base.Analytics
import common.ui.util.screen.DensityUtil
import app.floatwindow.FloatWindowPermissionHelper
import app.font.ApiUrls
import app.permission.PermissionRequest
import app.track.ClickTracker
import app.chat.call.CallRecordManager

/**
 * Acts as both the view controller and the CallManager listener, and it needs the activity's
 * layout to be inflated already, because construction immediately looks up views and uses the
 * background view without a null check.
 */
class VoiceCallViewController(val fragmentActivity: FragmentActivity) : BaseCallController2() {
    var activity: Activity? = null
    val mLock = Any()
    /**
     * The extra defaults to false, so the controller behaves as the callee unless the intent says
     * otherwise.
     */
    val mIsCaller = fragmentActivity.intent.getBooleanExtra("key_chat_call_is_caller", false)
    /**
     * The safe cast gives null when the extra is missing or has another type, and start() then
     * closes the activity.
     */
    val callParams = fragmentActivity.intent.getSerializableExtra("key_chat_call_call_param") as? CallParams
    /**
     * This is null whenever callParams is null, and every record and hang-up path below skips its
     * work on null.
     */
    val remoteFuid = callParams?.fuid
    var UserAvatarDraweeView: UserAvatarDraweeView? = null
    var UserNameTextView: UserNameTextView? = null
    var voiceStatusTv: TextView? = null
    private var voiceTime: Chronometer? = null
    var callLayout: RelativeLayout? = null
    var receiveLayout: RelativeLayout? = null
    private var rejectBtn: ImageButton? = null
    private var answerBtn: ImageButton? = null
    private var muteBtn: CheckImageButton? = null
    private var cancelBtn: ImageButton? = null
    private var handsFreeBtn: CheckImageButton? = null
    private var fullscreenExiteBtn: ImageButton? = null
    private var networkStatusTv: TextView? = null
    private var handsFreeTitleTv: TextView? = null
    private var player: MediaPlayer? = null
    /**
     * Only setCallDuration writes this; hangUp treats any value above 0 as a connected call.
     */
    private var callDuration: Long = 0
    /**
     * Set once in onConnected; onDisconnected reads it to decide whether to play the hang-up sound
     * before closing.
     */
    private var connected = false
    /**
     * Holds wall-clock milliseconds from when muting began, and goes back to 0 on unmute.
     */
    private var muteStartTime: Long = 0
    /**
     * Starts false, so the enableHandsFree call during start() returns without touching the views.
     */
    private var handsFreeDisable = false
    private var networkCheckSubject: PublishSubject<Boolean>? = null
    private var networkCheckDisp: Disposable? = null
    private var timeoutDisposable: Disposable? = null
    var ringDisposable: Disposable? = null
    val from = fragmentActivity.intent.getStringExtra("from")
    var chargeDisposable: Disposable? = null
    var extraDisposable: Disposable? = null
    var vibrator: Vibrator? = null

    /**
     * All setup runs inside construction, so the listener registration and audio focus request
     * happen as soon as the object exists.
     */
    init {
        start()
    }

    private fun start() {
        // All three intent values are required; when any is missing, the task is removed before
        // anything is registered.
        if (callParams == null || remoteFuid == null || from == null) {
            fragmentActivity.finishAndRemoveTask()
            return
        }
        // The controller registers before the views are bound, so callbacks can arrive while view
        // fields are still null, which is why they are all read with ?.
        CallManager.instance.setCallListener(this)
        AudioStateManager.updateState(AudioStateManager.AudioState("audio_single_waiting", callParams.toJson()))

        UserAvatarDraweeView = fragmentActivity.findViewById(R.id.user_avatar)
        UserNameTextView = fragmentActivity.findViewById(R.id.user_nickname)
        voiceStatusTv = fragmentActivity.findViewById(R.id.voice_status)
        voiceTime = fragmentActivity.findViewById(R.id.voice_time)
        networkStatusTv = fragmentActivity.findViewById(R.id.voice_network_status)
        callLayout = fragmentActivity.findViewById(R.id.voice_call_layout)
        muteBtn = fragmentActivity.findViewById(R.id.voice_mute)
        cancelBtn = fragmentActivity.findViewById(R.id.voice_cancel)
        handsFreeBtn = fragmentActivity.findViewById(R.id.voice_hands_free)
        handsFreeTitleTv = fragmentActivity.findViewById(R.id.voice_hands_free_title)
        receiveLayout = fragmentActivity.findViewById(R.id.voice_receive_layout)
        rejectBtn = fragmentActivity.findViewById(R.id.voice_reject)
        answerBtn = fragmentActivity.findViewById(R.id.voice_answer)
        fullscreenExiteBtn = fragmentActivity.findViewById(R.id.voice_fullscreen_exit)

        // The blurred background is sized to the full screen size reported by DensityUtil, not to
        // its parent.
        fragmentActivity.findViewById<UserAvatarDraweeView>(R.id.background).layoutParams.width = DensityUtil.screenWidth
        fragmentActivity.findViewById<UserAvatarDraweeView>(R.id.background).layoutParams.height = DensityUtil.screenHeight
        initBind()
        startNetworkCheck()
        requestPermission()
        val audioManager = a.c().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Transient focus is requested on the voice-call stream; finishCall gives it up with the
        // same FOCUS_LISTENER instance.
        audioManager.requestAudioFocus(FOCUS_LISTENER, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        // A wired or Bluetooth A2DP headset at startup greys out the speaker toggle, just as
        // onWiredHeadsetChanged does later.
        if (audioManager.isWiredHeadsetOn || audioManager.isBluetoothA2dpOn) {
            disableHandsFree()
        } else {
            enableHandsFree()
        }
        AppEventBus.bindContainerAndHandler(fragmentActivity, CheckOrderStatusHandler(this))
    }

    private fun initBind() {
        // Each block reads the button's checked state at the moment it runs, so the engine
        // receives the state the user has just set.
        muteBtn?.let { a.a(it) { CallManager.instance.setMuted(muteBtn?.isChecked == true) } }
        handsFreeBtn?.let { a.a(it) { CallManager.instance.setHandsFree(handsFreeBtn?.isChecked == true) } }
        cancelBtn?.let {
            a.a(it) {
                // hangUp records the call locally first; reportHangup then sends the analytics
                // event and tells CallManager to hang up with "positive".
                hangUpFromStatic(this)
                reportHangup("cancel")
            }
        }
        rejectBtn?.let {
            a.a(it) {
                hangUpFromStatic(this)
                reportHangup("reject")
            }
        }
        answerBtn?.let {
            a.a(it) {
                // The accept response goes to the remote peer first, and the analytics event is
                // sent after it, always with duration 0.
                sendAccept(this)
                reportCallEvent("accept", 0)
            }
        }
        fullscreenExiteBtn?.let { a.a(it) { openFloatWindow() } }
        a.a(fragmentActivity.findViewById<Button>(R.id.charge_button)) { }
    }

    /**
     * Permissions are requested only while the activity is neither finishing nor destroyed.
     */
    private fun requestPermission() {
        if (!fragmentActivity.isFinishing && !fragmentActivity.isDestroyed) {
            PermissionRequest(fragmentActivity)
                    .request("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    .a(CallPermissionConsumer(this), ThrowableLogConsumer)
        }
    }

    override fun handleMessage(message: CallMessage) {
        val type = message.type
        if (type != null) {
            // Each hash case compares the string again with ==, so a matching hash alone never
            // selects a branch.
            when (type.hashCode()) {
                -1422950858 -> if (type == "action") {
                    val splitType = message.data?.optString("actionType")
                    // On a server "hangup" action, only the caller writes a call record through
                    // hangUp, but both sides report coin_not_enough, and that report also hangs up
                    // through CallManager.
                    if (splitType == "hangup") {
                        if (mIsCaller)
                            hangUp()
                        reportHangup("coin_not_enough")
                    }
                }
                -887328209 -> if (type == "system") {
                    val subType = message.data?.optString("subtype")
                    if (subType != null) {
                        when (subType.hashCode()) {
                            1166421809 -> if (subType == "earningTip") {
                                val earningDesc = message.data?.optString("earningDesc")
                                val earningTipTv = fragmentActivity.findViewById<TextView>(R.id.earning_tip)
                                // A null or empty description hides the tip rather than showing
                                // blank text.
                                if (!TextUtils.isEmpty(earningDesc)) {
                                    earningTipTv?.visibility = View.VISIBLE
                                    earningTipTv?.text = earningDesc
                                } else {
                                    earningTipTv?.visibility = View.GONE
                                }
                            }

                            1205729938 -> if (subType == "coinNotEnough") {
                                val countDown = CountDown.createFromJson(message.data?.optJson("countDown"))
                                val chargeLayout = fragmentActivity.findViewById<LinearLayout>(R.id.charge_layout)
                                // The charge layout is shown only when the countdown says the
                                // server drives its updates.
                                chargeLayout.visibility = if (countDown.shouldDoUpdateByServers()) View.VISIBLE else View.GONE
                                // Any earlier countdown subscription is disposed first, so only
                                // one ticker runs; with an initial delay of 0 the first tick comes
                                // at once and then every second on the main thread.
                                chargeDisposable?.dispose()
                                chargeDisposable = Observable.interval(0L, 1, TimeUnit.SECONDS)
                                        ?.observeOn(AndroidSchedulers.mainThread())
                                        ?.subscribe(CallCountDownConsumer(this, countDown))
                            }
                        }

                    }
                }
            }

        }
    }

    /**
     * Sends a positive hang-up event with the current callDuration as total_time, records the
     * hang-up reason, and then ends the call in the engine when remoteFuid is known.
     */
    fun reportHangup(reason: String) {
        val duration = callDuration
        val source = from ?: "default"
        val event = a.h("voice_call_hangup")
        a.a(event, "total_time", duration)
        a.a(event, "type", "positive")
        a.a(event, "reason", reason)
        a.a(event, "from", source)
        a.a(event)
        CallData.recordHangUp(remoteFuid, reason)
        remoteFuid?.let {
            CallManager.instance.hangUp(it, "positive")
        }
    }

    /**
     * The player is torn down only when one exists, and the field is cleared inside the block. The
     * ring subscription and the vibrator are released even when there is no player.
     */
    private fun releasePlayer() {
        player?.run {
            pause()
            stop()
            reset()
            release()
            setOnPreparedListener(null)
            player = null
        }
        a.a(ringDisposable)
        vibrator?.cancel()
        vibrator = null
    }

    /**
     * Stops the chronometer, the charge countdown and all sounds, and gives back audio focus
     * before removing the task, so nothing keeps running after the screen is gone.
     */
    fun finishCall() {
        voiceTime?.stop()
        chargeDisposable?.dispose()
        releasePlayer()
        (a.c().getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(FOCUS_LISTENER)
        fragmentActivity.finishAndRemoveTask()
    }

    /**
     * The flag makes this idempotent: it only reverses a previous disableHandsFree.
     */
    private fun enableHandsFree() {
        if (!handsFreeDisable) {
            return
        }
        handsFreeDisable = false
        handsFreeBtn?.isEnabled = true
        handsFreeBtn?.alpha = 1.0f
        handsFreeTitleTv?.alpha = 1.0f
    }

    /**
     * Besides greying out the toggle, it unchecks it and turns speaker output off in the engine,
     * so audio does not stay on the speaker while a headset is in use.
     */
    private fun disableHandsFree() {
        if (handsFreeDisable) {
            return
        }
        handsFreeDisable = true
        handsFreeBtn?.isEnabled = false
        handsFreeBtn?.alpha = 0.5f
        handsFreeBtn?.isChecked = false
        handsFreeTitleTv?.alpha = 0.5f
        CallManager.instance.setHandsFree(false)
    }

    @SuppressLint("CheckResult")
    private fun startNetworkCheck() {
        networkCheckSubject = PublishSubject.create<Boolean>()
        networkCheckSubject?.let {
            networkCheckDisp = it.debounce(2000, TimeUnit.MILLISECONDS)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(Consumer<Boolean> {
                        ToastManager.getInstance().show("当前为非 wifi 网络, 不影响通话功能使用", true)
                    },
                            object : io.reactivex.functions.Consumer<Throwable> {
                                override fun accept(throwable: Throwable) {
                                    startNetworkCheck()
                                }
                            })
        }
        if (!NetworkStatusManager.checkIsWifi(fragmentActivity)) {
            networkCheckSubject?.onNext(true)
        }
    }

    fun openFloatWindow() {
        // Without overlay permission, the method only shows a dialog and returns. On Android M and
        // above, the positive button opens the overlay settings page for this package, but only
        // when the check on that intent passes, and otherwise shows a toast. Below M the button
        // only records the click.
        if (!FloatWindowPermissionHelper.hasPermission(fragmentActivity)) {
            val builder = AlertDialog.Builder(fragmentActivity)
            builder.setTitle(R.string.float_window_permission_dialog_title)
            builder.setMessage(R.string.float_window_permission_dialog_message)
            builder.setPositiveButton(R.string.float_window_permission_dialog_positive_button, object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                    ClickTracker.trackDialogClick(dialogInterface, which)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        intent.data = Uri.parse("package:" + fragmentActivity.packageName)
                        if (a.a(fragmentActivity, intent)) {
                            // request code 2 identifies the overlay permission result
                            fragmentActivity.startActivityForResult(intent, 2)
                        } else {
                            ToastManager.getInstance().show(R.string.float_window_permission_mission_toast)
                        }
                    }
                }
            })
            builder.show()
            return
        }
        val intent = activity?.intent
        // If another activity is stored in the activity field, it is brought back to the front
        // with CLEAR_TOP and SINGLE_TOP. Otherwise, including when the field is unset,
        // MainActivity is opened.
        if (activity != null && activity !is VoiceCallActivity) {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                fragmentActivity.startActivity(intent)
            }
        } else {
            val mainIntent = Intent(fragmentActivity, MainActivity::class.java)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            fragmentActivity.startActivity(mainIntent)
        }
    }

    fun playRingtone() {
        // A ringtone that is already playing is left alone instead of starting a second player.
        if (player?.isPlaying == true) {
            return
        }

        try {
            // MediaPlayer.create returns null on failure, and the let block then skips; the loop
            // continues until releasePlayer runs.
            player = MediaPlayer.create(a.c(), R.raw.raw_chat_voice_ringtone)
            player?.let {
                it.isLooping = true
                it.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses one record per call. For example, with callDuration 95 it records a finished call of
     * 95 and reports "hangup" with 95. With 0 it records a caller cancel ("cancel") or a callee
     * miss ("reject"). With no remoteFuid it does nothing.
     */
    fun hangUp() {
        val isConnected = callDuration > 0
        val uid = remoteFuid
        if (uid != null) {
            val callData = CallRecordManager
            if (isConnected) {
                // The Long duration is narrowed to Int for both the record and the analytics
                // bundle.
                val duration = callDuration.toInt()
                callData.recordFinishedCall(uid, duration, from ?: "voice_call", callParams)
                reportCallEvent("hangup", duration)
                return
            }
            if (mIsCaller) {
                callData.recordCallerCancelled(uid, from ?: "voice_call", callParams)
                reportCallEvent("cancel", 0)
            } else {
                callData.recordCalleeMissed(uid, from ?: "voice_call", callParams)
                reportCallEvent("reject", 0)
            }
        }
    }

    override fun onPeerReady(fuid: String) {

    }

    override fun onCallEnded(callParams: CallParams) {
        finishCall()
    }

    override fun setCallDuration(duration: Long) {
        callDuration = duration
    }

    /**
     * Works out the muted span with integer division. For example, mute at 10000 ms and unmute at
     * 43500 ms gives 33500 / 1000 = 33.
     */
    override fun onAudioMuteChanged(muted: Boolean) {
        if (muted) {
            muteStartTime = System.currentTimeMillis()
            a.a(a.h("voice_call_disable_audio"))
        } else {
            val duration = (System.currentTimeMillis() - muteStartTime) / 1000
            val event = a.h("voice_call_enable_audio")
            a.a(event, "duration", duration)
            a.a(event)
            muteStartTime = 0
        }
    }

    override fun onAudioEffectFinished(effectId: Int) {
        // Only effect id 1 causes a stop request to the engine; other ids are ignored.
        if (effectId == 1) {
            CallManager.instance.stopAudioEffect(100)
        }
    }

    override fun onWiredHeadsetChanged(plugged: Boolean) {
        if (plugged) {
            disableHandsFree()
        } else {
            enableHandsFree()
        }
    }

    override fun onConnected(fuid: String) {
        connected = true
        voiceStatusTv?.visibility = View.GONE
        voiceTime?.let {
            it.visibility = View.VISIBLE
            // Setting the base to now makes the chronometer start at zero. The same base goes to
            // the float window, so both show the same elapsed time.
            it.base = SystemClock.elapsedRealtime()
            it.start()
            CallFloatWindowManager.getInstance().start(fragmentActivity, it.base, false)
        }
        callLayout?.visibility = View.VISIBLE
        receiveLayout?.visibility = View.GONE
        // The ringtone or vibration stops as soon as the call connects.
        releasePlayer()
        // Only the caller sends the success event, posts the connection to the server and starts
        // the periodic task.
        if (mIsCaller) {
            val source = from ?: "default"
            val event = a.h("voice_call_connect_success")
            a.a(event, "from", source)
            a.a(event)
            val data = CallData.instance
            JsonEventRequest(Any(), NoReceiverJsonEvent::class.java).run {
                requestData.setRequestUrl(ApiUrls.CALL_CONNECTED_URL)
                requestData.addPostData("fromUid", fuid)
                enqueue()
            }
            timeoutDisposable?.dispose()
            // Any earlier timer is disposed first. The new one first fires after 1 minute and then
            // every minute.
            timeoutDisposable = Observable.interval(1, 1, TimeUnit.MINUTES)
                    ?.compose { upstream -> a.a<Long>(upstream) }
                    ?.subscribe(CallRequestConsumer<Long>(this))
        }
    }

    override fun onDisconnected(fuid: String, hangUpType: String) {
        ToastManager.getInstance().show(R.string.voice_call_disconnected_toast)
        // "negative" means the other side ended the call, so the hang-up is recorded and reported
        // here rather than through reportHangup.
        if (hangUpType == "negative") {
            CallData.recordHangUp(remoteFuid, "other_disconnect")
            val callDuration = callDuration
            val source = from ?: "default"
            val event = a.h("voice_call_hangup")
            a.a(event, "total_time", callDuration)
            a.a(event, "type", "negative")
            a.a(event, "reason", "other_disconnect")
            a.a(event, "from", source)
            a.a(event)
        }
        val runnable = Runnable {
            finishCall()
        }
        // A call that never connected closes at once, without the hang-up sound.
        if (!connected) {
            runnable.run()
            return
        }
        // A ringtone that is still playing is released before the player field is replaced by the
        // hang-up sound.
        if (player?.isPlaying == true) {
            releasePlayer()
        }
        try {
            player = MediaPlayer.create(fragmentActivity, R.raw.av_call_hangup)
            player?.run {
                isLooping = false
                // finishCall is wrapped in a runnable so it can run after the hang-up sound
                // instead of cutting it off.
                setOnCompletionListener(PlayCompletionListener(runnable))
                start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runnable.run()
            return
        }

    }

    override fun onError(fuid: String, errorType: String) {
        // Only these four error types show a toast; any other type still gets the failure event
        // and the hang-up below.
        when (errorType) {
            "unknown" -> ToastManager.getInstance().show("未知错误", true)
            "illegal_argument" -> ToastManager.getInstance().show("参数错误", true)
            "no_response" -> ToastManager.getInstance().show("对方暂不方便接听", true)
            "not_login" -> ToastManager.getInstance().show("暂未连接上服务器，请稍后再试", true)
        }
        val source = from ?: "default"
        val event = a.h("voice_call_failure")
        a.a(event, "reason", errorType)
        a.a(event, "from", source)
        a.a(event)
        // The error type becomes the hang-up reason, and the engine hang-up is sent before the
        // screen closes.
        reportHangup(errorType)
        finishCall()
    }

    override fun onResponse(fuid: String, responseType: String, code: Int) {
        when (responseType) {
            "accept" -> {

            }
            "busy_line", "refuse" -> {
                ToastManager.getInstance().show("对方暂不方便接听", true)
                val source = from ?: "default"
                val event = a.h("voice_call_failure")
                a.a(event, "reason", responseType)
                a.a(event, "from", source)
                a.a(event)
                reportHangup(responseType)
                finishCall()
            }
        }
    }

    /**
     * Unlike onError and onResponse, a cancel only sends the failure event and closes, without
     * calling reportHangup.
     */
    override fun onCancel(fuid: String, code: Int?) {
        val source = from ?: "default"
        val event = a.h("voice_call_failure")
        a.a(event, "reason", "cancel")
        a.a(event, "from", source)
        a.a(event)
        finishCall()
    }

    override fun onCallStateChanged(params: CallParams, responseType: String, code: Int) {

    }

    override fun onNetworkChanged(available: Boolean, uid: String) {
        if (available) {
            networkStatusTv?.visibility = View.GONE
        } else {
            networkStatusTv?.visibility = View.VISIBLE
        }
    }

    /**
     * Maps the internal event names to analytics names. Names outside the four cases send nothing,
     * and only "hangup" adds call_duration to the bundle.
     */
    private fun reportCallEvent(event: String, duration: Int) {
        val bundle = Bundle()
        bundle.putString("target_uid", remoteFuid)

        when {
            TextUtils.equals("cancel", event) -> {
                Analytics.getInstance().tracker?.track("voice_chat_cancel", bundle)
            }
            TextUtils.equals("reject", event) -> {
                Analytics.getInstance().tracker?.track("voice_chat_refuse", bundle)
            }
            TextUtils.equals("accept", event) -> {
                Analytics.getInstance().tracker?.track("voice_chat_accept", bundle)
            }
            TextUtils.equals("hangup", event) -> {
                bundle.putInt("call_duration", duration)
                Analytics.getInstance().tracker?.track("voice_chat_hangup", bundle)
            }
        }
    }

    companion object {
        /**
         * One shared listener that ignores focus changes. Because it is a single instance, the
         * request in start() and the release in finishCall refer to the same listener.
         */
        val FOCUS_LISTENER = AudioManager.OnAudioFocusChangeListener { }

        fun hangUpFromStatic(controller: VoiceCallViewController) {
            controller.hangUp()
        }

        /**
         * remoteFuid is passed as it is; the answer button exists only after start() has confirmed
         * it is non-null.
         */
        fun sendAccept(controller: VoiceCallViewController) {
            CallManager.instance.sendResponse(controller.remoteFuid, "accept")
        }
    }

    /**
     * Logging out ends the call screen through the same path as a normal finish.
     */
    override fun logout() {
        finishCall()
    }
}
