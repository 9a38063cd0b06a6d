/*
 * Runs the screen of a voice-match audio call. It reads its setup from the hosting activity's
 * intent, wires the screen's buttons, requests permissions and audio focus, and registers itself
 * with CallManager so engine callbacks arrive here. Those callbacks update the views and
 * analytics. A connect starts the chronometer and, for the caller, a one-minute order-status poll.
 * Hangups, errors, logout, engine call end and destroy all lead to finishCall, which stops timers,
 * releases audio focus and closes the task. totalTime is written only by onCallDuration and read
 * by the feedback, call-record and evaluation paths, so each sees the last reported duration.
 */
package app.lorsafen.call

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.tangyu.yutian.R as AppR
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.main.activity.MainActivity
import app.chat.call.CallRecordManager
import com.obvovik.lanling.feature.lorsafen.VoiceCallFloatWindowManager
import com.obvovik.lanling.feature.lorsafen.activity.LorsaFenCallActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lib_av.AudioStateManager
import com.obvovik.lib_av.datamodel.CallParams
import app.lorsafen.LorsaFenEvaluateDialog
import app.lorsafen.request.LorsaFenRequests
import app.common.listener.CallEventListener
import base.toast.ToastManager
import app.base.user.UserData
import app.data.user.UserInfoProvider
import app.av.message.CallMessage
import app.av.controller.BaseCallController2
import app.av.engine.CallManager
import lib.common.core.base.Analytics
import common.ui.util.screen.DensityUtil
import app.font.ApiUrls
import com.uc.webview.export.internal.utility.ViewUtils
import app.permission.PermissionRequest
import app.floatwindow.FloatWindowPermissionHelper as OverlayPermission
import app.track.ClickTracker
import `in`.srain.cube.util.NetworkStatusManager
import `in`.srain.cube.views.CheckImageButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Acts as the call-engine listener (CallEventListener), a sensor listener and the destroy listener
 * of the evaluation dialog. All three kinds of callback update the same activity views.
 */
class LorsaFenCallViewController(val activity: FragmentActivity) : BaseCallController2(), SensorEventListener, CallEventListener {

    /**
     * The as? cast yields null when the extra is missing or of another type. peerFuid is then null
     * too, and init closes the task without wiring anything.
     */
    val callParams: CallParams? = activity.intent.getSerializableExtra("key_chat_call_call_param") as? CallParams
    /**
     * Defaults to false, so a missing extra is treated as the callee side. That skips the
     * caller-only connect work and changes which record reportCallEnd writes.
     */
    val isCaller: Boolean = activity.intent.getBooleanExtra("key_chat_call_is_caller", false)
    /**
     * Stays 0 until onCallDuration runs. reportCallEnd treats any value above 0 as a completed
     * call, and showCallFeedback needs at least 10 before it offers the evaluation dialog.
     */
    private var totalTime: Long = 0
    /**
     * Read only in showFloatPermissionOrReturn. While it is null, leaving the call screen opens
     * MainActivity.
     */
    private var parentActivity: Activity? = null
    val peerFuid: String? = callParams?.fuid

    /**
     * Created anew on each subscribeWifiState call. Events pushed into it become wifi-off toasts
     * after a debounce.
     */
    private var wifiStateSubject: PublishSubject<Boolean>? = null
    var networkDisposable: Disposable? = null
    private var retryDisposable: Disposable? = null
    var coinCheckDisposable: Disposable? = null
    private var connectTimeoutDisposable: Disposable? = null
    private var hangupDisposable: Disposable? = null
    /**
     * Starts false, so the enableHandsFree call in init returns at once, while disableHandsFree
     * does the full switch.
     */
    private var handsFreeDisabled = false
    /**
     * Wall-clock milliseconds when the local mute began. It is reset to 0 on unmute.
     */
    private var audioDisabledTime: Long = 0
    /**
     * Set only in onCallConnected, so onHangup plays the hangup sound only for calls that
     * connected.
     */
    private var playHangupSound = false
    val lock = Any()

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Defaults here and is overwritten from the intent in init. It is sent with analytics events
     * and passed back to the matching screen on connect timeout.
     */
    private var payMode: String = "unknown"
    private var matchType = ""

    /**
     * Ignores focus changes. The same instance is passed to abandonAudioFocus in finishCall so
     * that the earlier request is released.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener {
        // no-op
    }

    init {
        payMode = activity.intent.getStringExtra("pay_mode") ?: "unknown"
        matchType = activity.intent.getStringExtra("av_match_type") ?: ""
        // Without a peer id nothing else is set up. finishAndRemoveTask does not end init early;
        // the else branch is simply skipped.
        if (peerFuid == null) {
            activity.finishAndRemoveTask()
        } else {
            // From here on every engine event for this call is delivered to the overrides below.
            CallManager.instance.setCallListener(this)

            // Sizes the background to the full screen size reported by DensityUtil, on both axes.
            activity.findViewById<UserAvatarDraweeView>(R.id.background).layoutParams.width = DensityUtil.screenWidth
            activity.findViewById<UserAvatarDraweeView>(R.id.background).layoutParams.height = DensityUtil.screenHeight

            // Publishes the waiting state with the call parameters as JSON, but only when they
            // were present in the intent.
            callParams?.let {
                AudioStateManager.updateState(AudioStateManager.AudioStateEvent("audio_single_waiting", it.toJson()))
            }

            // Each button uses a debounced listener, so rapid taps do not toggle mute or speaker
            // twice.
            activity.findViewById<AppCompatImageButton>(R.id.voice_mute)?.let {
                ViewUtils.setOnClickDebounceListener(it) { _ -> CallManager.instance.switchMute() }
            }

            activity.findViewById<CheckImageButton>(R.id.voice_hands_free)?.let {
                ViewUtils.setOnClickDebounceListener(it) { _ -> CallManager.instance.switchSpeaker() }
            }

            activity.findViewById<ImageButton>(R.id.voice_cancel)?.let {
                ViewUtils.setOnClickDebounceListener(it) { _ -> finishCall() }
            }

            activity.findViewById<ImageButton>(R.id.voice_fullscreen_exit)?.let {
                ViewUtils.setOnClickDebounceListener(it) { _ -> showFloatPermissionOrReturn() }
            }

            // The charge button only shows a toast. The charge layout itself is shown or hidden by
            // the coinNotEnough message.
            activity.findViewById<Button>(R.id.charge_button)?.let {
                ViewUtils.setOnClickDebounceListener(it) { _ ->
                    ToastManager.getInstance().showResource(AppR.string.voice_match_call_enable_audio_toast)
                }
            }

            // Reports the current peer. peerFuid is non-null here because this is the else branch
            // of the null check.
            ViewUtils.setOnClickDebounceListener(activity.findViewById<TextView>(R.id.voice_match_report)) { _ ->
                Router.getInstance().gotoReport(activity, peerFuid)
            }

            // The handler is bound to the activity's lifecycle and receives the controller, so it
            // can reach its members.
            AppEventBus.bindContainerAndHandler(activity, OrderStatusEventHandler(this))

            subscribeWifiState()

            // Skips the permission request when the activity is already closing. A callback for a
            // dead activity would have nothing to act on.
            if (!activity.isFinishing && !activity.isDestroyed) {
                PermissionRequest(activity)
                    .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(PermissionResultConsumer(this), ErrorPrinter)
            }

            (ViewUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager).apply {
                // Asks for transient focus on the voice-call stream. It is held until finishCall
                // abandons it.
                this.requestAudioFocus(audioFocusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)

                // With a wired or A2DP headset the loudspeaker button is disabled at once.
                // Otherwise enableHandsFree leaves the default state, because the flag starts
                // false.
                if (isWiredHeadsetOn || isBluetoothA2dpOn) {
                    disableHandsFree()
                } else {
                    enableHandsFree()
                }
            }
        }
    }

    /**
     * Logs the cancel as a call failure with reason "cancel", then closes the screen.
     */
    override fun onCallCanceled(fuid: String, code: Int?) {
        Bundle().apply {
            putString("reason", "cancel")
            Analytics.getInstance().tracker?.logEvent("voice_match_call_failure", this)
        }
        finishCall()
    }

    override fun onCallConnected(fuid: String) {
        // Arms the hangup sound for onHangup.
        playHangupSound = true

        // Cancels the 5-second timeout started on accept, so a call that did connect is not hung
        // up as connect_timeout.
        connectTimeoutDisposable?.dispose()
        activity.findViewById<TextView>(R.id.voice_match_warning).visibility = View.VISIBLE
        // The warning stays visible for 10 seconds. bindLifecycle ties the timer to the activity,
        // so the hide step is tied to it too.
        ViewUtils.bindLifecycle(
            Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    activity.findViewById<TextView>(R.id.voice_match_warning)?.visibility = View.GONE
                }, activity
        )

        activity.findViewById<TextView>(R.id.voice_status)?.visibility = View.GONE
        activity.findViewById<Chronometer>(R.id.voice_time)?.visibility = View.VISIBLE

        activity.findViewById<Chronometer>(R.id.voice_time)?.apply {
            // The chronometer counts from now, and the same base goes to the float window so both
            // show the same elapsed time.
            base = SystemClock.elapsedRealtime()
            start()
            VoiceCallFloatWindowManager.getInstance().startCall(activity, base, false, null)
        }

        // Only the caller logs the connect event, notifies the server and polls the order status.
        if (isCaller) {
            val mode = payMode
            val orderType = matchType

            ViewUtils.createEvent("voice_match_call_connect_success").apply {
                ViewUtils.putStringParam(this, "mode", mode)
                ViewUtils.putStringParam(this, "order_type", orderType)
                ViewUtils.sendEvent(this)
            }

            // Posts fromUid to the connected endpoint. The response type NoReceiverJsonEvent is
            // passed to the request.
            JsonEventRequest(Any(), NoReceiverJsonEvent::class.java).apply {
                this.requestData.apply {
                    requestUrl = ApiUrls.VOICE_MATCH_CALL_CONNECTED
                    addPostData("fromUid", fuid)
                }
                enqueue()
            }

            // Any earlier poll is disposed first, so a repeated connect callback leaves one
            // ticker.
            hangupDisposable?.dispose()
            // The first tick comes one minute after connect and then every minute, for example at
            // 1, 2 and 3 minutes. Each tick goes to OrderStatusRequester.
            hangupDisposable = Observable.interval(1, 1, TimeUnit.MINUTES)
                .compose { upstream -> ViewUtils.applySchedulers(upstream) }
                .subscribe(OrderStatusRequester(this))
        }
    }

    /**
     * Shared end-of-call path for timeouts, errors, refusals and the coin hangup. It logs the
     * hangup with the current totalTime, reports the reason and hangs up as "positive". It does
     * not close the screen itself.
     */
    fun lorsaFenCallOverFeedback(reason: String) {
        // Copies the fields into locals before building the Bundle.
        val t = totalTime
        val mode = payMode
        val orderType = matchType

        Bundle().apply {
            putString("type", "positive")
            putLong("total_time", t)
            putString("reason", reason)
            putString("mode", mode)
            putString("order_type", orderType)

            Analytics.getInstance().tracker?.logEvent("voice_match_call_hangup", this)

            LorsaFenRequests.reportTypeLog(peerFuid, reason)

            // Hangs up only when a peer id is known. The analytics and the report above are sent
            // either way.
            peerFuid?.let {
                CallManager.instance.hangUp(it, "positive")
            }
        }
    }

    /**
     * Stops the chronometer and the order-status ticker and gives up audio focus before closing
     * the task. This runs from many paths: cancel, error, logout, call end and dialog destroy.
     */
    fun finishCall() {
        activity.findViewById<Chronometer>(R.id.voice_time)?.stop()
        // Disposing an already disposed Disposable does nothing, so repeated finishCall calls
        // leave the ticker as it is.
        hangupDisposable?.dispose()
        (ViewUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(audioFocusListener)
        activity.finishAndRemoveTask()
    }

    /**
     * This method and disableHandsFree are no-ops when the flag already matches. Only the button
     * state and alpha change here; disableHandsFree also turns the loudspeaker off.
     */
    fun enableHandsFree() {
        if (!handsFreeDisabled) {
            return
        }
        handsFreeDisabled = false

        activity.findViewById<CheckImageButton>(R.id.voice_hands_free)?.isEnabled = true
        activity.findViewById<CheckImageButton>(R.id.voice_hands_free)?.alpha = 1f
        activity.findViewById<TextView>(R.id.voice_hands_free_title)?.alpha = 1f
    }

    fun disableHandsFree() {
        if (handsFreeDisabled) {
            return
        }
        handsFreeDisabled = true

        // Disables the button, dims it to half alpha and unchecks it, so it matches the speaker
        // being turned off below.
        activity.findViewById<CheckImageButton>(R.id.voice_hands_free)?.isEnabled = false
        activity.findViewById<CheckImageButton>(R.id.voice_hands_free)?.alpha = 0.5f
        activity.findViewById<CheckImageButton>(R.id.voice_hands_free)?.isChecked = false
        activity.findViewById<TextView>(R.id.voice_hands_free_title)?.alpha = 0.5f

        CallManager.instance.setHandsFree(false)
    }

    @SuppressLint("CheckResult")
    fun subscribeWifiState() {
        // The error handler calls this method again, which replaces both the subject and
        // retryDisposable.
        wifiStateSubject = PublishSubject.create()

        // A burst of events yields one toast, 2000 ms after the last event of the burst.
        retryDisposable = wifiStateSubject?.debounce(2000, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    ToastManager.getInstance().showResource(AppR.string.voice_match_call_wifi_off_toast)
                },
                {
                    // resubscribe after an error
                    subscribeWifiState()
                }
            )

        // When wifi is off at subscribe time, one event is pushed in, and it shows up as a toast
        // after the debounce.
        if (!NetworkStatusManager.getInstance().isWifi) {
            wifiStateSubject?.onNext(true)
        }
    }

    fun showFloatPermissionOrReturn() {
        // Without overlay permission the user gets a dialog that leads to settings. With
        // permission the screen hands over to the previous screen.
        if (!OverlayPermission.check(activity)) {
            AlertDialog.Builder(activity).apply {
                setTitle(AppR.string.float_window_permission_dialog_title)
                setMessage(AppR.string.float_window_permission_dialog_message)
                setPositiveButton(AppR.string.float_window_permission_dialog_positive_button, DialogInterface.OnClickListener { dialog, which ->
                    ClickTracker.trackDialogClick(dialog, which)
                    // Below API M the positive button only records the click.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                        intent.data = Uri.parse("package:${activity.packageName}")
                        // Some devices have no activity for the overlay settings intent. They get
                        // a toast instead of a failing startActivity.
                        if (ViewUtils.canResolveActivity(activity, intent)) {
                            // Request code 2 identifies this result to the activity.
                            activity.startActivityForResult(intent, 2)
                        } else {
                            ToastManager.getInstance().showText(activity.getString(AppR.string.voice_match_call_overlay_permission_miss_toast), true)
                        }
                    }
                })
                show()
            }
        } else {
            // The local copy lets the null and type checks below apply to a stable value.
            val parentActivity = parentActivity
            val intent = parentActivity?.intent

            // Reuses the parent's own intent with CLEAR_TOP and SINGLE_TOP to bring that screen
            // back. When there is no parent, or the parent is another LorsaFenCallActivity,
            // MainActivity is opened instead.
            if (parentActivity != null && parentActivity !is LorsaFenCallActivity) {
                intent?.apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    activity.startActivity(this)
                }
            } else {
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
        }
    }

    fun reportCallEnd() {
        // Three outcomes: any duration above 0 is a finished call, with the duration passed as an
        // Int. With no duration the caller records a cancel and the callee records a missed call.
        // For example, totalTime 0 with isCaller true gives recordCallerCancelled.
        val hasCalled = totalTime > 0
        peerFuid?.let {
            if (hasCalled) {
                CallRecordManager.recordFinishedCall(it, totalTime.toInt(), "voice_match", callParams)
            } else if (isCaller) {
                CallRecordManager.recordCallerCancelled(it, "voice_match", callParams)
            } else {
                CallRecordManager.recordCalleeMissed(it, "voice_match", callParams)
            }
        }
    }

    fun showCallFeedback() {
        val user = UserData.getInstance().user
        // A user who is not male, or a call under 10 (totalTime 9, say), just closes the screen.
        if (!user.isMale || totalTime < 10) {
            finishCall()
        } else {
            // Below STARTED neither the dialog nor finishCall runs on this path.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                val peerUser = UserInfoProvider.getInstance().getCachedUser(peerFuid)
                LorsaFenEvaluateDialog().apply {
                    val args = Bundle()
                    args.putSerializable("key_user", peerUser)
                    arguments = args

                    // The dialog cannot be dismissed by back or an outside tap, and its destroy
                    // callback comes back to this controller.
                    setCancelable(false)
                    setOnDestroyListener(this@LorsaFenCallViewController)
                    show(this@LorsaFenCallViewController.activity.supportFragmentManager, LorsaFenEvaluateDialog.TAG)
                }
            }
        }
    }

    fun startConnectTimeout() {
        // Starts on accept. If onCallConnected has not disposed it within 5 seconds, the call is
        // ended as connect_timeout and the user is routed back to matching with the same pay mode
        // and match type.
        connectTimeoutDisposable = Observable.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                lorsaFenCallOverFeedback("connect_timeout")
                Router.getInstance().gotoLorsaFen(activity, "voice_match", payMode, matchType)
                ToastManager.getInstance().showResource(AppR.string.voice_match_connect_timeout_toast)
                connectTimeoutDisposable?.dispose()
            }
    }

    override fun logout() {
        finishCall()
    }

    override fun onAudioEffectFinished(effectId: Int) {
        // Only effect id 1 triggers the stop call, and it passes 100 to stopAudioEffect.
        if (effectId == 1) CallManager.instance.stopAudioEffect(100)
    }

    override fun onMessage(message: CallMessage) {
        when (message.type) {
            "system" -> when (message.data?.optString("subtype")) {
                "coinNotEnough" -> {
                    // Whether the charge layout shows is decided by the countdown's
                    // shouldDoUpdateByServers result.
                    val countDown = CountDown.createFromJson(message.data?.optJson("countDown"))
                    activity.findViewById<LinearLayout>(R.id.charge_layout).visibility =
                        if (countDown.shouldDoUpdateByServers()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // The previous countdown ticker is disposed before a new one starts, so a
                    // repeated coinNotEnough message keeps one ticker.
                    coinCheckDisposable?.dispose()
                    // An initial delay of 0 makes the first tick immediate, followed by one tick
                    // per second. Each tick goes to CountDownConsumer.
                    coinCheckDisposable = Observable.interval(0,1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CountDownConsumer(this, countDown))
                }
                "earningTip" -> {
                    val view = activity.findViewById<TextView>(R.id.earning_tip)
                    val text = message.data?.optString("earningDesc")
                    // TextUtils.isEmpty is true for both null and "", so a missing earningDesc
                    // hides the tip.
                    if (TextUtils.isEmpty(text).not()) {
                        view?.visibility = View.VISIBLE
                        view?.text = text
                    } else {
                        view?.visibility = View.GONE
                    }
                }
            }
            "action" -> if (message.data?.optString("actionType") == "hangup") {
                // The caller records the call outcome before the hangup is sent with reason
                // coin_not_enough.
                if (isCaller) {
                    reportCallEnd()
                }
                lorsaFenCallOverFeedback("coin_not_enough")
            }
        }
    }

    override fun onHangup(fuid: String, hangupType: String) {
        ToastManager.getInstance().showResource(AppR.string.voice_match_call_disconnected_toast)

        // A positive hangup goes to the feedback flow. A negative one is first logged and reported
        // as other_disconnect. Any other type closes the screen directly.
        when (hangupType) {
            "positive" -> {
                showCallFeedback()
            }
            "negative" -> {
                val t = totalTime
                val mode = payMode
                val orderType = matchType

                Bundle().apply {
                    putString("type", "negative")
                    putLong("total_time", t)
                    putString("reason", "other_disconnect")
                    putString("mode", mode)
                    putString("order_type", orderType)

                    Analytics.getInstance().tracker?.logEvent("voice_match_call_hangup", this)

                    LorsaFenRequests.reportTypeLog(peerFuid, "other_disconnect")

                    showCallFeedback()
                }
            }
            else -> {
                finishCall()
            }
        }

        if (playHangupSound) {
            try {
                // Plays only after a connect. Completion releases the player, and an exception
                // from create or start is printed rather than thrown.
                mediaPlayer = MediaPlayer.create(activity, AppR.raw.av_call_hangup)
                mediaPlayer?.isLooping = false
                mediaPlayer?.setOnCompletionListener { it.release() }
                mediaPlayer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onRemoteMuteChanged(fuid: String, muted: Boolean) {
        // Calls loadUser, then passes getUser's result for the same id to updateAudioStatusView.
        UserInfoProvider.getInstance().run {
            loadUser(fuid)
            updateAudioStatusView(this.getUser(fuid), muted)
        }
    }

    override fun onLocalMuteChanged(muted: Boolean) {
        updateAudioStatusView(UserData.getInstance().user, muted)

        if (muted) {
            // Remembers when the mute began so that the unmute can report how long it lasted.
            audioDisabledTime = System.currentTimeMillis()
            ViewUtils.createEvent("voice_match_disable_audio").apply { ViewUtils.sendEvent(this) }
        } else {
            // Whole seconds by integer division. For example, muting at 10000 ms and unmuting at
            // 25500 ms gives 15.
            val timeInterval = (System.currentTimeMillis() - audioDisabledTime) / 1000

            ViewUtils.createEvent("voice_match_enable_audio").apply {
                ViewUtils.putLongParam(this, "duration", timeInterval)
                ViewUtils.sendEvent(this)
            }

            audioDisabledTime = 0
        }
    }

    override fun onError(fuid: String, error: String) {
        // Four known codes get fixed toast texts. Any other code shows no toast, but it is still
        // logged and reported below.
        when (error) {
            "not_login" -> ToastManager.getInstance().showText("暂未连接上服务器，请稍后再试", true)
            "illegal_argument" -> ToastManager.getInstance().showText("参数错误", true)
            "unknown" -> ToastManager.getInstance().showText("未知错误", true)
            "no_response" -> ToastManager.getInstance().showText("对方暂不方便接听", true)
        }

        Bundle().apply {
            putString("reason", error)
            Analytics.getInstance().tracker?.logEvent("voice_match_call_failure", this)

            // The error string itself becomes the hangup reason sent with
            // lorsaFenCallOverFeedback.
            lorsaFenCallOverFeedback(error)
        }

        finishCall()
    }

    override fun onHeadsetChanged(plugged: Boolean) {
        // Plugging in a headset disables the loudspeaker button, and unplugging re-enables it.
        if (plugged) {
            disableHandsFree()
        } else {
            enableHandsFree()
        }
    }

    override fun onDestroy() {
        finishCall()
    }

    override fun onCallResponse(params: CallParams, responseType: String, code: Int) {
        // Only an accept reacts, by arming the connect timeout. Other response types are ignored.
        when (responseType) {
            "accept" -> {
                startConnectTimeout()
            }
        }
    }

    override fun onInviteResponse(fuid: String, responseType: String, code: Int) {
        when (responseType) {
            "refuse", "busy_line" -> {
                ToastManager.getInstance().showText("对方暂不方便接听", true)

                Bundle().apply {
                    putString("reason", responseType)
                    Analytics.getInstance().tracker?.logEvent("voice_match_call_failure", this)

                    lorsaFenCallOverFeedback(responseType)
                }
            }
            "accept" -> {
                startConnectTimeout()
            }
        }
    }

    override fun onCallEnd(callParams: CallParams) {
        finishCall()
    }

    override fun onCallDuration(duration: Long) {
        // Overwritten on every report, so totalTime holds the latest duration.
        totalTime = duration
    }

    fun updateAudioStatusView(user: User, mute: Boolean) {
        // Only non-male users change the label. It is shown while muted, with separate texts for
        // oneself and for the other side.
        if (!user.isMale) {
            activity.findViewById<TextView>(R.id.audio_status)?.visibility = if (mute) View.VISIBLE else View.GONE
            activity.findViewById<TextView>(R.id.audio_status)?.text = if (user.isSelf) {
                activity.getString(AppR.string.voice_match_audio_status_tip_female_disable_self)
            } else {
                activity.getString(AppR.string.voice_match_audio_status_tip_female_disable_other)
            }
        }
    }

    /**
     * The remaining overrides are empty, so incoming calls, user state, ringing, sensor and token
     * events leave this screen unchanged.
     */
    override fun onIncomingCall(fromUserId: String, params: CallParams, runnable: Runnable?) {
    }

    override fun onUserStateChanged(enabled: Boolean, uid: String) {
    }

    override fun onCallRinging(fuid: String) {
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
    }

    override fun onTokenExpired() {
    }
}
