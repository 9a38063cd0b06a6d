/*
 * Drives the video call screen. The constructor reads the call details from the activity intent
 * and wires the layout's buttons to call actions. It also registers this object as the CallManager
 * listener, then starts the network check, the callee's ringtone, audio focus and periodic
 * order-status polling. CallManager callbacks then update the views and end the call through
 * hangUpWithReason and finishCall. Gift animations and shield covers each show one at a time, and
 * later ones wait in a queue that a finished item drains. Several timers are RxJava Disposables
 * that are disposed or replaced when their work restarts.
 */
package app.videocall.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.SystemClock
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.view.SimpleDraweeView
import com.faceunity.nama.ui.FaceUnityView
import com.github.florent37.viewanimator.ViewAnimator
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.coin.CheckOrderStatusEvent
import com.obvovik.lanling.event.videocall.VideoShieldEvent
import com.obvovik.lanling.event.voicecall.HangupEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.util.NetworkStatusManager
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import unnamed.DialogClickListener
import unnamed.HangupDialogClickListener
import app.av.engine.BaseCallController
import app.av.engine.CallManager
import app.av.message.CallMessage
import app.av.engine.CallSessionHolder
import base.toast.ToastManager
import app.base.user.UserData
import app.charge.ChargeActivity
import core.lib.base.async.runner.AsyncRunner
import sdk.callback.LoginCallback
import core.task.TaskExecutor
import app.config.GiftSvgaManager
import app.font.ApiUrls
import app.gift.GiftPanelFragment
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.videocall.CallEventListener
import app.chat.call.CallRecordManager
import app.zip.upload.ZipUploader

/**
 * Implements both BaseCallController and CallEventListener, so once the constructor registers it,
 * CallManager delivers call events straight to this object.
 */
class VideoCallViewController(
        activity: FragmentActivity
): BaseCallController(), CallEventListener {
    private val logTag = "==>VideoCallViewController"

    private var activity: Activity? = null
    /**
     * Holds whichever player is current: the looping incoming ringtone or the one-shot hang-up
     * sound. stopRingtone releases it and sets it back to null.
     */
    var ringtonePlayer: MediaPlayer? = null
    /**
     * stopRingtone cancels it and sets it to null.
     */
    var vibrator: Vibrator? = null
    /**
     * The last dialog built by showHangupDialog. onCallConnected dismisses it, so a pending
     * confirmation closes once the call connects.
     */
    var confirmDialog: AlertDialog? = null
    /**
     * An empty listener. The same instance must be passed to requestAudioFocus in the constructor
     * and to abandonAudioFocus in finishCall, so the release matches the request.
     */
    val audioFocusListener = AudioManager.OnAudioFocusChangeListener { }
    var disposable: Disposable? = null
    var timeoutDisposable: Disposable? = null
    /**
     * Feeds the debounced pipeline built in subscribeNetworkCheck. A value is pushed only when the
     * device is not on Wi-Fi.
     */
    var networkSubject: PublishSubject<Boolean>? = null
    /**
     * The subscription to that pipeline. It is replaced each time subscribeNetworkCheck runs again
     * after an error.
     */
    var networkRetry: Disposable? = null
    /**
     * A shared tag for every order-status request, whereas the other requests here each get a
     * fresh Any().
     */
    val requestTag = Any()
    /**
     * Gifts waiting behind the one playing. The next one is polled when a non-SVGA animation ends
     * or an SVGA load fails, and clearGiftAnimation empties the queue.
     */
    val giftQueue = LinkedList<NormalGift>()
    /**
     * A per-second ticker for the low-coin countdown. It is disposed before each new coinNotEnough
     * message replaces it.
     */
    var coinCountdown: Disposable? = null
    /**
     * Set true by onCallConnected and onRemoteVideoConnected, and false by onHangUp. It decides
     * the hang-up dialog branch and whether the hang-up sound plays.
     */
    var connected = false
    /**
     * True while the views are swapped: the local preview sits in remote_video_container and the
     * remote feed in local_video_container.
     */
    var localVideoShown = false
    /**
     * switchToSpeaker sets this true and unmutes; switchToEarpiece sets it false and mutes. Each
     * switch returns early when the flag already has its target value, so the initial false makes
     * a first switchToEarpiece do nothing.
     */
    var earpieceMode = false
    /**
     * The current SVGA gift load, which clearGiftAnimation disposes.
     */
    var giftDisposable: Disposable? = null
    /**
     * The countdown that runs while the early hang-up dialog's confirm button is disabled.
     */
    var dialogCountdown: Disposable? = null
    /**
     * The non-SVGA gift animation, which clearGiftAnimation cancels.
     */
    var animator: ViewAnimator? = null
    /**
     * True from the start of playGiftAnimation until its animation ends, its load fails or
     * clearGiftAnimation runs.
     */
    var giftPlaying = false
    var hangupTimer: Disposable? = null

    /**
     * The screen this controller drives. Every view lookup goes through it.
     */
    val fragmentActivity: FragmentActivity
    /** The screen, under the name the controller's helpers use. */
    val mFragmentActivity get() = fragmentActivity

    /**
     * Written only by setCallDuration. It feeds the hang-up events, and sendCallRecord treats zero
     * as a call with no talk time.
     */
    private var callDuration: Long = 0
    /**
     * Read once from the intent. A missing extra yields false, which treats this side as the
     * callee.
     */
    val isCaller: Boolean
    val autoPick: Boolean
    /**
     * Taken from callParams.fuid. It is null when the params extra is missing, and the constructor
     * then finishes the screen.
     */
    val remoteUid: String?
    val callParams: CallParams?
    val fromSource: String?

    var faceDetectSkipped = false
    val beautyTips = arrayOf("未完成露脸检测会被对方投诉、差评哦",
            "美颜功能已上线，可正视屏幕露脸检测",
            "露脸检测通过，好感度及评价明显提升哟")
    /**
     * True while a shield cover is on screen. Covers arriving meanwhile wait in shieldEventQueue.
     */
    var shieldShowing = false
    /**
     * Pending covers, added with offer and taken with poll in arrival order.
     */
    val shieldEventQueue = LinkedBlockingQueue<VideoShieldEvent>()
    /**
     * Wall-clock milliseconds, set when the lifecycle reaches CREATED. Every wait_time is (now -
     * startTime) / 1000, and showHangupDialog applies its 10-second rule to it.
     */
    var startTime: Long = 0
    /**
     * Started only for the callee in onCallConnected. The null check stops a second connection
     * callback from starting another ticker.
     */
    var faceDetectTimer: Disposable? = null
    /**
     * The order-status polling subscription. scheduleOrderCheck disposes the old one, so the
     * constructor's schedule (75 s delay, every 30 s) gives way to 10 s / 45 s once the call
     * connects.
     */
    var orderCheckTimer: Disposable? = null

    /**
     * The intent extras are read first because remoteUid and fromSource decide whether the screen
     * is usable. If either is missing, no listener, handler or timer is set up and the task is
     * removed.
     */
    init {
        this.fragmentActivity = activity
        isCaller = activity.intent.getBooleanExtra("key_chat_call_is_caller", false)
        autoPick = activity.intent.getBooleanExtra("key_chat_call_auto_pick", false)
        // as? yields null for a missing or wrongly typed extra instead of throwing.
        callParams = activity.intent.getSerializableExtra("key_chat_call_call_param") as? CallParams
        remoteUid = if (callParams != null) callParams.fuid else null
        fromSource = activity.intent.getStringExtra("from")

        if (remoteUid != null && fromSource != null) {
            val where = activity.intent.getStringExtra("where") ?: "default"
            // Builds the page-enter event through a_2, with is_caller and where (which falls back
            // to default) attached.
            val pageEnterEvent = a_2.h("video_call_page_enter")
            a_2.a(pageEnterEvent, "is_caller", isCaller)
            a_2.a(pageEnterEvent, "where", where)
            a_2.a(pageEnterEvent)

            // 注册通话监听
            CallManager.instance.setCallListener(this)

            // Hides the navigation group inside the beauty panel before the user opens it.
            fragmentActivity.findViewById<FaceUnityView>(id.face_unity_view).checkGroupNavBar?.visibility = View.GONE
            // Each click handler is attached through a_2.a only when its view exists, so layouts
            // that lack some buttons still work.
            val giftView = fragmentActivity.findViewById<TextView>(id.voice_calling_gift)
            if (giftView != null) {
                a_2.a(giftView) {
                    GiftPanelFragment.show(fragmentActivity.supportFragmentManager, remoteUid)
                }
            }
            val switchCameraView = fragmentActivity.findViewById<TextView>(id.voice_calling_switch_camera)
            if (switchCameraView != null) {
                a_2.a(switchCameraView) {
                    CallManager.instance.switchCamera()
                }
            }
            val switchSpeakerView = fragmentActivity.findViewById<TextView>(id.voice_calling_switch_speaker)
            if (switchSpeakerView != null) {
                a_2.a(switchSpeakerView) {
                    // A toggle. With earpieceMode true the tap calls switchToEarpiece (mute, flag
                    // false); otherwise it calls switchToSpeaker (unmute, flag true).
                    when {
                        earpieceMode -> {
                            switchToEarpiece()
                        }
                        else -> {
                            switchToSpeaker()
                        }
                    }
                }
            }
            // Both the in-call and the outgoing hang-up buttons go through showHangupDialog
            // instead of hanging up directly.
            val callingHangupView = fragmentActivity.findViewById<TextView>(id.voice_calling_hangup)
            if (callingHangupView != null) {
                a_2.a(callingHangupView) {
                    showHangupDialog(this)
                }
            }
            val callHangupView = fragmentActivity.findViewById<TextView>(id.voice_call_hangup)
            if (callHangupView != null) {
                a_2.a(callHangupView) {
                    showHangupDialog(this)
                }
            }
            val receiveHangupView = fragmentActivity.findViewById<TextView>(id.voice_receive_hangup)
            if (receiveHangupView != null) {
                a_2.a(receiveHangupView) {
                    refuseCall()
                }
            }
            val receiveAnswerView = fragmentActivity.findViewById<TextView>(id.voice_receive_answer)
            if (receiveAnswerView != null) {
                a_2.a(receiveAnswerView) {
                    // The button is disabled before responding, so repeated taps send one accept.
                    // Only onError re-enables it, through runOnUiThread, and after success it
                    // stays disabled.
                    receiveAnswerView.isEnabled = false
                    CallManager.instance.mProxy.respond(remoteUid, "accept", object : LoginCallback {
                        override fun onSuccess() {}

                        override fun onError(e: Throwable) {
                            fragmentActivity.runOnUiThread { receiveAnswerView.isEnabled = true }
                        }
                    })
                }
            }

            // Opens the charge screen for this remote user.
            val chargeButton = fragmentActivity.findViewById<Button>(id.charge_button)
            a_2.a(chargeButton) {
                ChargeActivity.start(fragmentActivity, remoteUid)
            }

            // GiftAnimationCallback receives the playback events of the SVGA gift view.
            fragmentActivity.findViewById<SVGAImageView>(id.svga_animation_view).callback = GiftAnimationCallback(this)

            // Opening the beauty panel hides its button, and the header click below reverses both.
            val beautyButton = fragmentActivity.findViewById<AppCompatTextView>(id.beauty_button)
            if (beautyButton != null) {
                a_2.a(beautyButton) {
                    fragmentActivity.findViewById<FaceUnityView>(id.face_unity_view).visibility = View.VISIBLE
                    beautyButton.visibility = View.GONE
                }
            }
            val faceUnityHeader = fragmentActivity.findViewById<View>(id.face_unity_header)
            if (faceUnityHeader != null) {
                a_2.a(faceUnityHeader) {
                    fragmentActivity.findViewById<FaceUnityView>(id.face_unity_view).visibility = View.GONE
                    fragmentActivity.findViewById<AppCompatTextView>(id.beauty_button)?.visibility = View.VISIBLE
                }
            }
            // Tapping the small window swaps the local and remote feeds.
            val localVideoContainer = fragmentActivity.findViewById<FrameLayout>(id.local_video_container)
            if (localVideoContainer != null) {
                a_2.a(localVideoContainer) {
                    switchVideoViews(!localVideoShown)
                }
            }

            // Binds VideoCallEventHandler to the activity through AppEventBus, tied to this
            // controller.
            AppEventBus.bindContainerAndHandler(fragmentActivity, VideoCallEventHandler(this))

            subscribeNetworkCheck()
            // 初始化权限并开始计时
            fragmentActivity.lifecycleScope.launchWhenCreated {
                startTime = System.currentTimeMillis()
                if (!isCaller) {
                    playRingtone()
                }
            }

            // 注册AudioFocus监听
            val manager = a_2.c().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Requests transient focus on the voice-call stream with the shared listener.
            manager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            // Both branches break, so the body runs once. With a wired headset or Bluetooth A2DP
            // on, it calls switchToSpeaker. Otherwise it calls switchToEarpiece, which does
            // nothing while earpieceMode is still false.
            while (true) when {
                manager.isWiredHeadsetOn || manager.isBluetoothA2dpOn -> { switchToSpeaker(); break }
                else -> { switchToEarpiece(); break }
            }

            // 定时拉取订单状态信息
            scheduleOrderCheck(75, 30)
        } else {
            // Without a remote uid or a source there is no call to show, so the whole task is
            // removed.
            activity.finishAndRemoveTask()
        }
    }

    /**
     * Dispatches server messages by type and then subtype. Any other type or subtype is ignored.
     */
    override fun onReceiveMessage(message: CallMessage) {
        when (message.type) {
            "system" -> {
                when (message.data?.optString("subtype")) {
                    "coinNotEnough" -> {
                        // The CountDown is built from the message's countDown JSON. The charge
                        // layout is visible only when shouldDoUpdateByServers() returns true.
                        val countDown = CountDown.createFromJson(message.data?.optJson("countDown"))
                        val chargeLayout = fragmentActivity.findViewById<LinearLayout>(id.charge_layout)
                        chargeLayout.visibility = if (!countDown.shouldDoUpdateByServers()) View.GONE else View.VISIBLE
                        // Disposing first keeps a single ticker, so a repeated coinNotEnough
                        // message restarts the countdown instead of running two.
                        coinCountdown?.dispose()
                        // interval(0, 1) fires at once and then every second, and each tick
                        // reaches CallCountDownConsumer on the main thread.
                        coinCountdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(CallCountDownConsumer(this, countDown))
                    }
                    "earningTip" -> {
                        val earningTip = fragmentActivity.findViewById<TextView>(id.earning_tip)
                        val earningDesc = message.data?.optString("earningDesc")
                        // A missing or empty earningDesc hides the tip.
                        if (!TextUtils.isEmpty(earningDesc)) {
                            earningTip?.visibility = View.VISIBLE
                            earningTip?.text = earningDesc
                        } else {
                            earningTip?.visibility = View.GONE
                        }
                    }
                }
            }
            "action" -> {
                // A server hangup action records the call when this side is the caller. It then
                // hangs up with reason coin_not_enough and asks for no missed-call notification.
                if (message.data?.optString("actionType") == "hangup") {
                    if (isCaller) {
                        sendCallRecord()
                    }
                    hangUpWithReason("coin_not_enough", false)
                }
            }
        }
    }

    /** 切换本地与远端视频的显示窗口 */
    fun switchVideoViews(showLocal: Boolean) {
        // 相同值，不进行操作
        if (localVideoShown == showLocal) { return }
        localVideoShown = showLocal
        // true moves the local preview into the large remote_video_container and the remote feed
        // into local_video_container; false restores the default placement. The remote half is
        // skipped when remoteUid is null.
        if (showLocal) {
            val videoContainer = fragmentActivity.findViewById<FrameLayout>(id.remote_video_container)
            CallManager.instance.setVideoContainer(videoContainer)
            if (remoteUid != null) {
                CallManager.instance.setRemoteVideoContainer(fragmentActivity.findViewById(id.local_video_container), remoteUid)
            }
        } else {
            val localVideoContainer = fragmentActivity.findViewById<FrameLayout>(id.local_video_container)
            CallManager.instance.setVideoContainer(localVideoContainer)
            if (remoteUid != null) {
                CallManager.instance.setRemoteVideoContainer(fragmentActivity.findViewById(id.remote_video_container), remoteUid)
            }
        }
    }

    override fun onAudioEffectFinished(soundId: Int) {
        if (soundId == 1) {
            CallManager.instance.stopAudioEffect(100)
        }
    }

    /**
     * The only writer of callDuration, which the hang-up events and sendCallRecord read.
     */
    override fun setCallDuration(duration: Long) {
        callDuration = duration
    }

    /**
     * fuid is not checked, so any remote's change toggles the single tip: state true shows it and
     * false hides it.
     */
    override fun onRemoteVideoStateChanged(fuid: String, state: Boolean) {
        val tipView = fragmentActivity.findViewById<TextView>(id.remote_video_off_tip)
        when {
            state -> tipView.visibility = View.VISIBLE
            else -> tipView.visibility = View.GONE
        }
    }

    /**
     * Marks the call connected and always attaches the remote feed to the large container,
     * whatever localVideoShown holds.
     */
    override fun onRemoteVideoConnected(fuid: String) {
        connected = true
        val videoContainer = fragmentActivity.findViewById<FrameLayout>(id.remote_video_container)
        CallManager.instance.setRemoteVideoContainer(videoContainer, fuid)
    }

    /**
     * giftPlaying is set before anything else. It goes false again only when the animation ends,
     * the SVGA load fails or clearGiftAnimation runs.
     */
    fun playGiftAnimation(gift: NormalGift) {
        giftPlaying = true
        // For a charm-man recipient, the bill id is posted to the SVGA gift report URL whether or
        // not this gift has SVGA.
        if (UserData.getInstance().isCharmMan(gift.toUid)) {
            val request = JsonEventRequest<NoReceiverJsonEvent>(Any(), NoReceiverJsonEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.URL_REPORT_SVGA_GIFT)
            request.requestData.addPostData("billId", gift.billId)
            request.enqueue()
        }
        // SVGA gifts load asynchronously. The previous load is handed to a_2.a before the new one
        // replaces it.
        if (gift.hasSvga()) {
            a_2.a(giftDisposable)
            giftDisposable = GiftSvgaManager.load(gift.giftKey)
                    .compose(SingleTransformer<SVGAVideoEntity, SVGAVideoEntity> { upstream -> a_2.a(upstream) })
                    .subscribe(Consumer<SVGAVideoEntity> { entity ->
                        fragmentActivity.findViewById<SVGAImageView>(id.svga_animation_view).visibility = View.VISIBLE
                        // The loaded video is combined with the dynamic entity that
                        // buildDynamicEntity derives from the gift.
                        fragmentActivity.findViewById<SVGAImageView>(id.svga_animation_view).setImageDrawable(SVGADrawable(entity, GiftSvgaManager.buildDynamicEntity(gift)))
                        fragmentActivity.findViewById<SVGAImageView>(id.svga_animation_view).startAnimation()
                    }, Consumer<Throwable> {
                        // On a load failure the next queued gift starts directly, so one bad gift
                        // does not stall the queue.
                        it.printStackTrace()
                        giftPlaying = false
                        if (!giftQueue.isEmpty()) {
                            playGiftAnimation(giftQueue.poll())
                        }
                    })
        } else {
            // Non-SVGA gifts run two stages. For 1500 ms the view grows in and moves from 0 to 200
            // dp down; for 1800 ms it shrinks and fades while moving from 200 to 540 dp, so 3300
            // ms in all.
            animator = ViewAnimator.animate(fragmentActivity.findViewById<SimpleDraweeView>(id.animation_view))
                    .property("alpha", 0f, 1f)
                    .property("scaleX", 0f, 1f)
                    .property("scaleY", 0f, 1f)
                    .dp()
                    .property("translationY", 0f, 200f)
                    .interpolator(AccelerateDecelerateInterpolator())
                    .duration(1500)
                    .onStart {
                        // When the first stage starts, the gift icon is bound at 72×72 and the
                        // view is made visible.
                        val requestBuilder = ImageLoadParam.ImageRequestBuilder()
                        requestBuilder.load(gift.icon)
                        requestBuilder.width(72)
                        requestBuilder.height(72)
                        AvatarBinder.bind(fragmentActivity.findViewById<SimpleDraweeView>(id.animation_view), requestBuilder.build())
                        fragmentActivity.findViewById<View>(id.animation_view).visibility = View.VISIBLE
                    }
                    .andAnimate(fragmentActivity.findViewById<SimpleDraweeView>(id.animation_view))
                    .property("alpha", 1f, 0f)
                    .property("scaleX", 1f, 0f)
                    .property("scaleY", 1f, 0f)
                    .dp()
                    .property("translationY", 200f, 540f)
                    .interpolator(DecelerateInterpolator())
                    .duration(1800)
                    .onStop {
                        // At the end the view hides and the next queued gift, if any, starts.
                        fragmentActivity.findViewById<View>(id.animation_view).visibility = View.GONE
                        giftPlaying = false
                        if (!giftQueue.isEmpty()) {
                            val nextGift = giftQueue.poll()
                            playGiftAnimation(nextGift)
                        }
                    }
                    .start()
        }
    }

    /**
     * The queue is emptied first, so an end handler fired by the cancel below finds no gift to
     * start.
     */
    fun clearGiftAnimation() {
        giftQueue.clear()
        fragmentActivity.findViewById<SVGAImageView>(id.svga_animation_view).visibility = View.GONE
        val svgaView = fragmentActivity.findViewById<SVGAImageView>(id.svga_animation_view)
        // Stops the SVGA view, passing its own clearsAfterStop setting.
        svgaView.stopAnimation(svgaView.clearsAfterStop)
        giftDisposable?.dispose()
        animator?.cancel()
        giftPlaying = false
        fragmentActivity.findViewById<View>(id.animation_view).visibility = View.GONE
    }

    fun switchToEarpiece() {
        if (!earpieceMode) { return }
        earpieceMode = false
        CallManager.instance.setMuted(true)
    }

    fun switchToSpeaker() {
        if (earpieceMode) { return }
        earpieceMode = true
        CallManager.instance.setMuted(false)
    }

    /**
     * Plugging in a headset calls switchToSpeaker and unplugging calls switchToEarpiece, the same
     * mapping as the constructor's startup check.
     */
    override fun onHeadsetChanged(plugged: Boolean) {
        if (plugged) {
            switchToSpeaker()
        } else {
            switchToEarpiece()
        }
    }

    override fun syncSpeakerState(fuid: String) {
        // Nothing changes when isMuted() gives null, and fuid is not used.
        val muted = CallManager.instance.isMuted() ?: return
        updateSpeakerIcon(muted)
    }

    fun updateSpeakerIcon(muted: Boolean) {
        // muted true picks the speaker_on drawable, and false the speaker_off one.
        val iconId = when {
            muted -> R.drawable.video_call_switch_speaker_on
            else -> R.drawable.video_call_switch_speaker_off
        }
        val image = fragmentActivity.resources.getDrawable(iconId)
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // before it is placed above the text.
        image.setBounds(0, 0, image.minimumWidth, image.minimumHeight)
        fragmentActivity.findViewById<TextView>(id.voice_calling_switch_speaker)
                ?.setCompoundDrawables(null, image, null, null)
    }

    /**
     * Only accept responses produce the join-channel event, with result passed through unchanged.
     */
    override fun onJoinChannelResponse(params: CallParams, responseType: String, result: Int) {
        if (responseType == "accept") {
            val event = a_2.h("video_call_join_channel")
            a_2.a(event, "is_caller", isCaller)
            a_2.a(event, "result", result)
            a_2.a(event)
        }
    }

    /**
     * accept produces the same join-channel event, with errorCode as result. refuse and busy_line
     * show a toast, log the wait, and hang up with a missed-call notification only for refuse.
     * Other reasons are ignored.
     */
    override fun onCallResponse(fuid: String, reason: String, errorCode: Int) {
        when (reason) {
            "accept" -> {
                val event = a_2.h("video_call_join_channel")
                a_2.a(event, "is_caller", isCaller)
                a_2.a(event, "result", errorCode)
                a_2.a(event)
            }
            "refuse", "busy_line" -> {
                ToastManager.getInstance().showToast("对方暂不方便接听", true)
                // Integer seconds: for example, 12,500 ms after startTime gives 12.
                val waitTime = (System.currentTimeMillis() - startTime) / 1000
                val event = a_2.h("video_call_failure")
                a_2.a(event, "wait_time", waitTime)
                a_2.a(event, "reason", reason)
                a_2.a(event, "from", fromSource ?: "default")
                a_2.a(event)
                hangUpWithReason(reason, "refuse" == reason)
            }
        }
    }

    /**
     * Disables the decline button while the refuse is pending. On error the button is looked up
     * again and re-enabled on the main thread.
     */
    fun refuseCall() {
        val receiveHangup = fragmentActivity.findViewById<TextView>(id.voice_receive_hangup)
        receiveHangup?.isEnabled = false
        CallManager.instance.mProxy.respond(remoteUid, "refuse", object : LoginCallback {
            override fun onSuccess() {}

            override fun onError(e: Throwable) {
                fragmentActivity.runOnUiThread {
                    val view = fragmentActivity.findViewById<TextView>(id.voice_receive_hangup)
                    view?.isEnabled = true }
            }
        })
    }

    /**
     * Picks one record kind. A positive callDuration records a finished call with the duration as
     * Int; otherwise the caller's call counts as cancelled and the callee's as missed. For
     * example, callDuration 0 with isCaller true gives recordCallerCancelled. Without remoteUid
     * nothing is recorded.
     */
    fun sendCallRecord() {
        val hasDuration = callDuration > 0L
        if (remoteUid != null) {
            if (hasDuration) {
                CallRecordManager.recordFinishedCall(remoteUid, callDuration.toInt(), fromSource ?: "video_call", callParams)
            } else if (isCaller) {
                CallRecordManager.recordCallerCancelled(remoteUid, fromSource ?: "video_call", callParams)
            } else {
                CallRecordManager.recordCalleeMissed(remoteUid, fromSource ?: "video_call", callParams)
            }
        }
    }

    /**
     * Logs a failure with reason cancel and closes the screen without sending a hang-up request.
     */
    override fun onCallCancelled(fuid: String, remainTime: Int?) {
        val waitTime = (System.currentTimeMillis() - startTime) / 1000
        val event = a_2.h("video_call_failure")
        a_2.a(event, "wait_time", waitTime)
        a_2.a(event, "reason", "cancel")
        a_2.a(event, "from", fromSource ?: "default")
        a_2.a(event)
        finishCall()
    }

    override fun onCallClosed(callParams: CallParams) {
        finishCall()
    }

    /**
     * Maps the error type to a toast text. Only no_response keeps sentNotificationMsg true, so
     * only that case asks the server for a missed-call notification. Any type not listed gets no
     * text.
     */
    override fun onCallError(fuid: String, errorType: String) {
        var errorTip: String? = null
        var sentNotificationMsg = true
        when (errorType) {
            "no_response" -> {
                errorTip = "对方暂不方便接听"
            }
            "unknown" -> {
                errorTip = "未知错误"
                sentNotificationMsg = false
            }
            "illegal_argument" -> {
                errorTip = "参数错误"
                sentNotificationMsg = false
            }
            "not_login" -> {
                errorTip = "暂未连接上服务器，请稍后再试"
                sentNotificationMsg = false
            }
            else -> {
                sentNotificationMsg = false
            }
        }
        // A null or empty errorTip shows no toast.
        when (errorTip.isNullOrEmpty()) {
            false -> ToastManager.getInstance().showToast(errorTip, true)
            true -> {}
        }
        val waitTime = (System.currentTimeMillis() - startTime) / 1000
        val event = a_2.h("video_call_failure")
        a_2.a(event, "wait_time", waitTime)
        a_2.a(event, "reason", errorType)
        a_2.a(event, "from", fromSource ?: "default")
        a_2.a(event)
        hangUpWithReason(errorType, sentNotificationMsg)
        finishCall()
    }

    override fun onDisconnect() {
        finishCall()
    }

    override fun logout() {
        finishCall()
    }

    /**
     * Abandons audio focus with the same listener used to request it, finishes the activity and
     * stops the call timer. The view lookup still works here because finish() does not destroy the
     * activity immediately.
     */
    fun finishCall() {
        (a_2.c().getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(audioFocusListener)
        fragmentActivity.finish()
        val timer = fragmentActivity.findViewById<Chronometer>(id.voice_calling_time)
        timer?.stop()
    }

    /**
     * Switches the layout from waiting or incoming to in-call, starts the timer, stops the
     * ringtone and moves order polling to a 10 s delay and 45 s period.
     */
    override fun onCallConnected(fuid: String) {
        connected = true
        confirmDialog?.dismiss()

        val time = fragmentActivity.findViewById<Chronometer>(id.voice_calling_time)
        time?.run {
            // The Chronometer counts from base, so setting base to elapsedRealtime shows zero at
            // the moment of connection.
            base = SystemClock.elapsedRealtime()
            start()
        }

        fragmentActivity.findViewById<Group>(id.user_info_group)?.visibility = View.GONE
        fragmentActivity.findViewById<Group>(id.voice_call_layout)?.visibility = View.GONE
        fragmentActivity.findViewById<LinearLayout>(id.waiting_layout).visibility = View.GONE
        fragmentActivity.findViewById<Group>(id.voice_receive_layout)?.visibility = View.GONE
        fragmentActivity.findViewById<Group>(id.voice_calling_layout)?.visibility = View.VISIBLE

        // 停止铃声播放
        stopRingtone()

        // Only the caller logs the connection and notifies the server. The scenario falls back to
        // default when callParams or its scenario payload is missing.
        if (isCaller) {
            val from = fromSource
            val waitTime = (System.currentTimeMillis() - startTime) / 1000
            val connectSuccessEvent = a_2.h("video_call_connect_success")
            a_2.a(connectSuccessEvent, "wait_time", waitTime)
            a_2.a(connectSuccessEvent, "from", from ?: "default")
            a_2.a(connectSuccessEvent)

            val scenario = if (callParams == null || callParams.getPayloadStringParams("scenario") == null) "default" else callParams.getPayloadStringParams("scenario")
            val request = JsonEventRequest<NoReceiverJsonEvent>(Any(), NoReceiverJsonEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.URL_NOTIFY_CALL_CONNECTED)
            request.requestData.addPostData("fromUid", fuid)
            request.requestData.addPostData("scenario", scenario)
            request.enqueue()
        }
        scheduleOrderCheck(10, 45)
        val callScenario = callParams?.getPayloadStringParams("scenario")
        // Kotlin's equals on a nullable String is null-safe, so a missing scenario just fails the
        // check.
        if (callScenario.equals("videoTrial")) {
            a_2.a(a_2.h("video_try_connected"))
        }
        // The callee sees the face-detection layout unless faceDetectSkipped is set, and the tip
        // ticker fires every 4 s on the main thread.
        if (!isCaller && !faceDetectSkipped) {
            fragmentActivity.findViewById<ConstraintLayout>(id.face_detect_layout)?.visibility = View.VISIBLE
            if (faceDetectTimer == null) {
                faceDetectTimer = Observable.interval(4L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FaceDetectTipConsumer(this))
            }
        }
        fragmentActivity.findViewById<AppCompatTextView>(id.beauty_button)?.visibility = View.VISIBLE
        fragmentActivity.findViewById<TextView>(id.voice_calling_switch_speaker)?.visibility = View.VISIBLE
    }

    /**
     * Both positive and negative run ReleaseResourcesTask through AsyncRunner and finish through
     * FinishCallCallback. negative also logs and posts the hang-up with typeForLog
     * other_disconnect and no missed-call notification. Any other type finishes at once.
     */
    override fun onHangUp(fuid: String, type: String) {
        ToastManager.getInstance().showToast(R.string.video_call_disconnected_toast)
        // connected is captured before it is cleared, so the hang-up sound plays only when the
        // call had connected.
        val wasConnected = connected
        connected = false
        when (type) {
            "positive" -> AsyncRunner.run(ReleaseResourcesTask<Any>(this), FinishCallCallback<Any>(this))
            "negative" -> {
                val event = a_2.h("video_call_hangup")
                a_2.a(event, "total_time", callDuration)
                a_2.a(event, "from", fromSource ?: "default")
                a_2.a(event, "type", "negative")
                a_2.a(event, "reason", "other_disconnect")
                a_2.a(event)
                val request = JsonEventRequest<HangupEvent>(Any(), HangupEvent::class.java)
                request.requestData.setRequestUrl(ApiUrls.URL_HANG_UP)
                request.requestData.addPostData("anotherUid", remoteUid)
                request.requestData.addPostData("typeForLog", "other_disconnect")
                request.requestData.addPostData("from", fromSource)
                request.requestData.addPostData("sendMissingCallNotificationMsg", false)
                request.enqueue()
                AsyncRunner.run(ReleaseResourcesTask<Any>(this), FinishCallCallback<Any>(this))
            }
            else -> finishCall()
        }
        if (wasConnected) {
            // A ringtone still playing is released first. The one-shot hang-up sound then reuses
            // ringtonePlayer, so a later stopRingtone stops it too.
            if (ringtonePlayer?.isPlaying == true) { stopRingtone() }
            try {
                ringtonePlayer = MediaPlayer.create(fragmentActivity, R.raw.av_call_hangup)
                ringtonePlayer?.isLooping = false
                ringtonePlayer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Logs a positive hang-up and posts it with the reason as typeForLog. sendNotificationMsg
     * decides whether the server is asked to send a missed-call notification. It then runs
     * VideoCallTask for the remote uid and finishes the screen.
     */
    fun hangUpWithReason(reason: String, sendNotificationMsg: Boolean) {
        val event = a_2.h("video_call_hangup")
        a_2.a(event, "total_time", callDuration)
        a_2.a(event, "from", fromSource ?: "default")
        a_2.a(event, "type", "positive")
        a_2.a(event, "reason", reason)
        a_2.a(event)
        val request = JsonEventRequest<HangupEvent>(Any(), HangupEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.URL_HANG_UP)
        request.requestData.addPostData("anotherUid", remoteUid)
        request.requestData.addPostData("typeForLog", reason)
        request.requestData.addPostData("from", fromSource)
        request.requestData.addPostData("sendMissingCallNotificationMsg", sendNotificationMsg)
        request.enqueue()
        if (remoteUid != null) { TaskExecutor.execute(VideoCallTask(this, remoteUid)) }
        finishCall()
    }

    /** 非 wifi 网络时提示用户 */
    @SuppressLint("CheckResult")
    fun subscribeNetworkCheck() {
        // Each call builds a fresh subject. The toast fires only after 2000 ms with no new value,
        // so a burst of non-Wi-Fi signals yields a single toast.
        val subject = PublishSubject.create<Boolean>()
        networkSubject = subject
        networkRetry = subject.debounce(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> {
                    ToastManager.getInstance().showToast("当前为非 wifi 网络, 不影响通话功能使用", true)
                }, Consumer<Throwable> {
                    // On error the whole pipeline is rebuilt by calling this method again, which
                    // also repeats the Wi-Fi check.
                    subscribeNetworkCheck() })
        if (!NetworkStatusManager.checkIsWifi(fragmentActivity)) {
            networkSubject?.onNext(true)
        }
    }

    /**
     * Returns while a ringtone is already playing, so repeated calls never stack players. A
     * failure to create or start the player is only printed.
     */
    fun playRingtone() {
        if (ringtonePlayer?.isPlaying == true) {
            return
        }

        try {
            ringtonePlayer = MediaPlayer.create(fragmentActivity, R.raw.raw_chat_voice_ringtone)
            ringtonePlayer?.isLooping = true
            ringtonePlayer?.start()
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    /**
     * Every player step uses ?., so it does nothing to a missing player. Dropping the reference
     * makes the next playRingtone create a new player.
     */
    fun stopRingtone() {
        ringtonePlayer?.pause()
        ringtonePlayer?.stop()
        ringtonePlayer?.reset()
        ringtonePlayer?.release()
        ringtonePlayer?.setOnPreparedListener(null)
        ringtonePlayer = null

        a_2.a(disposable)

        vibrator?.cancel()
        vibrator = null
    }

    /**
     * Shows one cover at a time, and while a cover shows, new events queue. For example, events of
     * 3000 ms and 2000 ms arriving together show the second from 3000 ms to 5000 ms. An empty or
     * blank toast is skipped.
     */
    fun showShieldCover(cover: VideoShieldEvent) {
        if (shieldShowing) {
            shieldEventQueue.offer(cover)
        } else {
            fragmentActivity.findViewById<ImageView>(id.shieldCover).visibility = View.VISIBLE
            shieldShowing = true
            val toast = cover.toast
            if (!toast.isBlank()) {
                ToastManager.getInstance().showToast(cover.toast, true)
            }
            Single.timer(cover.duration, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        shieldShowing = false
                        fragmentActivity.findViewById<ImageView>(id.shieldCover).visibility = View.GONE
                        if (!shieldEventQueue.isEmpty()) {
                            val se = shieldEventQueue.poll()
                            showShieldCover(se)
                        }
                    })
        }
    }

    /**
     * delay and period are in seconds, and the old timer is disposed so only one schedule runs.
     * With (10, 45) the requests go out at 10, 55, 100 s, each querying this remote uid with type
     * videoCall under requestTag.
     */
    fun scheduleOrderCheck(delay: Long, period: Long) {
        orderCheckTimer?.dispose()
        orderCheckTimer = Observable.interval(delay, period, TimeUnit.SECONDS)
                .compose(ObservableTransformer<Long, Long> { upstream -> a_2.a(upstream) })
                .subscribe(Consumer<Long> {
                    val request = JsonEventRequest<CheckOrderStatusEvent>(requestTag, CheckOrderStatusEvent::class.java)
                    request.requestData.setRequestUrl(ApiUrls.URL_CHECK_ORDER_STATUS)
                    request.requestData.addQueryData("otherUid", remoteUid)
                    request.requestData.addQueryData("type", "videoCall")
                    request.enqueue()
                })
    }

    /**
     * Each log upload job gets a fresh random UUID as its id.
     */
    override fun uploadLog() {
        val jobId = UUID.randomUUID().toString()
        TaskExecutor.execute(ZipUploader.instance.UploadJob(jobId))
    }

    override fun onUserStateChanged(enabled: Boolean, uid: String) {
    }

    companion object {

        /**
         * Asks CallManager to hang up with type positive, and failures go to CallErrorCallback for
         * this controller.
         */
        @JvmStatic
        fun sendPositiveHangup(avc: VideoCallViewController, uid: String) {
            CallManager.instance.hangUp(uid, "positive", CallErrorCallback(avc))
        }

        @JvmStatic
        fun showHangupDialog(avc: VideoCallViewController) {
            val currentTime = System.currentTimeMillis()
            if (avc.connected || currentTime - avc.startTime >= 10000L) {
                // A callee whose user is not male gets the custom income-cancel dialog, and the
                // return skips the plain confirmation.
                if (!avc.isCaller && !UserData.getInstance().user.isMale) {
                    LanLingNormalDialog.show(avc.fragmentActivity.supportFragmentManager,
                            a_2.h(R.string.video_call_female_cancel_income_dialog_title),
                            a_2.l(a_2.h(R.string.video_call_female_cancel_income_dialog_content)),
                            a_2.h(R.string.video_call_female_cancel_income_dialog_positive),
                            a_2.h(R.string.video_call_female_cancel_income_dialog_negative),
                            HangupDialogListener(avc))
                    return
                }
                AlertDialog.Builder(avc.fragmentActivity).run {
                    setMessage(R.string.video_call_hangup_confirm_dialog_message)
                    // HangupDialogClickListener gets 0 here and 1 in the delayed branch.
                    setPositiveButton(R.string.action_confirm, HangupDialogClickListener(0, avc))
                    setNegativeButton(R.string.action_cancel, DialogClickListener.ALTERNATE)
                    avc.confirmDialog = create()
                }
                avc.confirmDialog?.show()
            } else {
                AlertDialog.Builder(avc.fragmentActivity).run {
                    setMessage(R.string.video_call_hangup_confirm_dialog_message)
                    setPositiveButton(R.string.action_delay_confirm, HangupDialogClickListener(1, avc))
                    setNegativeButton(R.string.action_cancel, DialogClickListener.DEFAULT)
                    avc.confirmDialog = create()
                }
                avc.confirmDialog?.show()
                // AlertDialog buttons exist only after show(), so they are fetched afterwards.
                val yesButton = avc.confirmDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                val noButton = avc.confirmDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)

                noButton?.setTextColor(a_2.e(R.color.colorPrimaryText))
                yesButton?.setTextColor(a_2.e(R.color.colorSecondaryText))
                // The confirm button starts disabled and in the secondary text colour.
                yesButton?.isEnabled = false
                // intervalRange(1, 4, 0, 1) emits 1, 2, 3, 4, the first at once and then one per
                // second, each to HangupCountDownConsumer. After the fourth, completion passes the
                // button to HangupButtonResetAction.
                avc.dialogCountdown = Observable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(HangupCountDownConsumer(yesButton), NullCheckedErrorPrinter,
                                HangupButtonResetAction(yesButton))
            }
        }

        @JvmStatic
        fun releaseCallResources(args: VideoCallViewController) {
            val countDownLatch = CountDownLatch(1)
            val holder = CallSessionHolder.instance.currentSession() ?: return
            holder.queueEvent(ReleaseAndCountDownRunnable(holder, countDownLatch))
            countDownLatch.await()
        }
    }
}
