/*
 * Runs the screen shown while the user waits to be matched for a call. About a second after
 * creation, TimerSubtitleAction sends a match-apply request tagged with requestTag. The reply
 * either starts the call at once or queues the user. While queued, the screen polls rank every 5
 * s, checks queue membership every 30 s and gives up after 5 minutes. Replies arrive as bus events
 * filtered by requestTag, and mMatchStatus records progress so onDestroy can decide whether to log
 * or send an exit request. An incoming match is routed in processCall.
 */
package com.obvovik.lanling.feature.rallalia.activity

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View

import androidx.annotation.Keep

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.rallalia.RallaLiaApplyMatchEvent
import com.obvovik.lanling.event.rallalia.RallaLiaCurrentRankEvent
import com.obvovik.lanling.event.rallalia.RallaLiaExitMatchEvent
import com.obvovik.lanling.event.rallalia.RallaLiaIsInQueueEvent
import com.obvovik.lanling.event.rallalia.RallaLiaReceiveEvent
import com.obvovik.lanling.feature.rallalia.service.RallaLiaCallService
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.AudioStateManager
import com.obvovik.lib_av.datamodel.CallParams

import app.common.main.ui.base.BaseActivity
import app.base.dialog.BaseDialogFragment2
import app.font.ApiUrls
import app.image.AvatarBinder
import app.rallalia.notification.CallConnectedConsumer
import app.rallalia.notification.CallNotifier
import app.rallalia.request.RallaLiaRequests
import base.toast.ToastManager
import app.base.user.UserData
import core.lifecycle.AppActivityLifecycleCallbacks

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.video_match_waiting_activity.*

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable as b
import io.reactivex.functions.Consumer as g

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Keep
class RallaLiaWaitingActivity : BaseActivity(), BaseDialogFragment2.DismissListener {

    /**
     * Identity token attached to every request this screen sends; each tag-checking handler drops
     * events carrying a different tag.
     */
    val requestTag = Any()

    /**
     * Set only when the apply reply queues the user; while it is 0, logEventForExitRequestStart
     * reports a wait of 0 s.
     */
    private var mWaitStartTime: Long = 0

    /**
     * Set on every apply reply that is not a failure, whether it queued the user or matched at
     * once.
     */
    private var matchAppliedStartTime: Long = 0
    /**
     * Set to true by TimerSubtitleAction when the 1 s start delay fires and the apply request goes
     * out.
     */
    var matchStartDelayPassed: Boolean = false

    /**
     * Advanced by TimerSubtitleAction and kept within 0 until subtitleCount - 1 by a modulo.
     */
    var mSubtitleIndex = 0

    /**
     * Held so dispose can cancel the 30 s queue check.
     */
    private var mIsInQueueDisposable: b? = null
    /**
     * Held so dispose can cancel the 5 s rank poll.
     */
    private var mRankDisposable: b? = null

    /**
     * 0 means not yet queued, 1 queued and waiting, 2 matched and handed to the call, 3 exit
     * confirmed; read in logEventForExitBeforeMatch.
     */
    private var mMatchStatus = 0

    /**
     * Non-null only between playRingtone and closeRingtone; closeRingtone releases and clears it,
     * so the next resume builds a new player.
     */
    private var mRingtoneMediaPlayer: MediaPlayer? = null

    private var mMainTaskTopActivity: Activity? = null

    companion object {

        /**
         * Keys must cover 0 until subtitleCount; a missing key yields null, and the subtitle is
         * then left unchanged.
         */
        @JvmStatic
        val maleSubtitleMap = mapOf(
            0 to R.string.voice_match_waiting_male_subtitle_0,
            1 to R.string.voice_match_waiting_male_subtitle_1,
            2 to R.string.voice_match_waiting_male_subtitle_2
        )

        @JvmStatic
        val femaleSubtitleMap = mapOf(
            0 to R.string.voice_match_waiting_female_subtitle_0,
            1 to R.string.voice_match_waiting_female_subtitle_1,
            2 to R.string.voice_match_waiting_female_subtitle_2
        )

        /**
         * Must equal the entry count of each map above, because the subtitle index wraps modulo
         * this value.
         */
        @JvmStatic
        val subtitleCount = 3
    }


    /**
     * Needs setContentView to have run, since back and ripple come from the inflated layout.
     */
    private fun initBind() {
        a.a(back) {
            // Disabled so repeated taps cannot send several exit requests; the ErrorMessageEvent
            // handler enables it again.
            back.isEnabled = false
            exit("back")
        }
        ripple.addAnimatorUpdateListener {
            // When the animated value reaches 0.9992 or more, progress is set back to 0.0197, so
            // the ripple loops from near its start.
            if (it.animatedValue as Float * 100 >= 99.92f) {
                ripple.progress = 0.0197f
            }
        }
    }

    private fun initData() {

        // Refuses to match during another call: it shows a toast and closes before any timer or
        // request is set up.
        if (AudioStateManager.isCalling()) {
            ToastManager.getInstance().show(R.string.call_is_calling_toast)
            finish()
            return
        }

        // Missing extras become empty strings, or unknown for pay_mode, so the log fields are
        // never null.
        val from = intent.getStringExtra("from") ?: ""
        val payMode = intent.getStringExtra("pay_mode") ?: "unknown"
        val avMatchType = intent.getStringExtra("av_match_type") ?: ""

        // log
        val enterLog = a.h("video_match_waiting_enter")
        a.a(enterLog, "from", from)
        a.a(enterLog, "mode", payMode)
        a.a(enterLog, "oder_type", avMatchType)
        a.a(enterLog)


        AvatarBinder.displayAvatar(
            avatar,
            UserData.getInstance().user,
            96,
            hasBorder = true,
            borderWidth = 2,
            borderColor = R.color.user_info_avatar_border,
            blur = false
        )


        // delayed match request, then subtitle rotation
        a.a(
            Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TimerSubtitleAction(TimerSubtitleAction.START_DELAY, this)), this
        )

        // Ticks at once and then every 3 s. Each tick advances the index before showing it, so the
        // shown subtitles run 1, 2, 0, 1 and onward.
        a.a(
            Observable.interval(0, 3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TimerSubtitleAction(TimerSubtitleAction.SUBTITLE_SWITCH, this)), this
        )
    }

    private fun initEvent() {

        // All handlers run on the main thread, so they can touch views and fields directly.
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RallaLiaApplyMatchEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }

                // setPostEventWhenFail on the apply request makes failures arrive here. Only the
                // polls are cancelled, and the screen stays open.
                if (event.isFailed()) {
                    dispose()
                    return
                }

                matchAppliedStartTime = System.currentTimeMillis()

                // Invalid call params mean no partner yet, so the user is queued and the wait
                // timers start. Valid params mean an immediate match, so the ringtone stops and
                // the call screen starts with true as its third argument, unlike the false used in
                // processCall.
                if (event.getCallParams().isInvalid()) {
                    mWaitStartTime = System.currentTimeMillis()
                    mMatchStatus = 1
                    waitingMatch()
                } else {
                    closeRingtone()
                    mMatchStatus = 2
                    // Status 2 is set before finishing, so onDestroy neither logs an early exit
                    // nor sends an exit request.
                    finishAndRemoveTask()
                    val payMode = intent.getStringExtra("pay_mode") ?: "unknown"
                    val avMatchType = intent.getStringExtra("av_match_type") ?: ""
                    Router.getInstance().startRallaLiaCall(
                        this@RallaLiaWaitingActivity,
                        event.getCallParams(),
                        true,
                        payMode,
                        avMatchType
                    )
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RallaLiaExitMatchEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }

                // A failed exit leaves the screen open and the user still queued; only success
                // sets status 3 and closes.
                if (event.isFailed()) {
                    a.a(a.h("video_match_exit_request_failure"))
                } else {
                    mMatchStatus = 3
                    a.a(a.h("video_match_exit_request_success "))
                    finishAndRemoveTask()
                }

            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RallaLiaCurrentRankEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                // The description stays hidden until the first rank reply fills it in.
                rank_desc.text =
                    getString(R.string.video_match_waiting_rank_desc, event.getResult().toString())
                rank_desc.visibility = View.VISIBLE
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RallaLiaIsInQueueEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }

                // When the server says the user is no longer queued, the screen closes;
                // mMatchStatus stays 1, so onDestroy then sends an exit with reason kill_app.
                if (event.isInQueue()) {
                } else {
                    finishAndRemoveTask()
                }
            }


            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RallaLiaReceiveEvent) {
                // This handler has no requestTag check, so any receive event on the bus hands off
                // the call and closes this screen.
                processCall(event.getCallParams())
                mMatchStatus = 2
                finishAndRemoveTask()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: ErrorMessageEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                // Re-enables the back view disabled on tap in initBind, so the user can retry the
                // exit.
                back.isEnabled = true
            }


        })
    }

    /**
     * initEvent runs before initData so handlers exist before any timer or request starts;
     * initData may finish the activity at once.
     */
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.video_match_waiting_activity)
        setDarkStatusBar()
        initBind()
        initEvent()
        initData()
    }

    /**
     * The ringtone starts on every resume and stops on every pause.
     */
    override fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {
        super.onResumeSafelyAfterAppFinishInit(isFirstTimeResume)
        mMainTaskTopActivity = App.getInstance().mainTaskTopActivity
        playRingtone()
    }

    private fun playRingtone() {
        // Skips creating a second player while one is already playing.
        if (mRingtoneMediaPlayer != null && mRingtoneMediaPlayer?.isPlaying == true) {
            return
        }
        try {
            // Any failure to create or start is caught and only printed, leaving the screen
            // silent.
            mRingtoneMediaPlayer = MediaPlayer.create(a.c(), R.raw.voice_match_waiting_raw)
            mRingtoneMediaPlayer?.isLooping = true
            mRingtoneMediaPlayer?.start()
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * The final null lets playRingtone create a fresh player next time; the ?. calls make this do
     * nothing when no player exists.
     */
    private fun closeRingtone() {
        mRingtoneMediaPlayer?.pause()
        mRingtoneMediaPlayer?.stop()
        mRingtoneMediaPlayer?.reset()
        mRingtoneMediaPlayer?.release()
        mRingtoneMediaPlayer?.setOnPreparedListener(null)
        mRingtoneMediaPlayer = null
    }

    override fun onPause() {
        super.onPause()
        closeRingtone()
    }

    /**
     * Overrides without calling super, so the system back key does nothing; leaving goes through
     * the back view, which sends an exit request.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        dispose()
        logEventForExitBeforeMatch()
    }

    private fun logEventForExitBeforeMatch() {
        // Status 0 only logs. Status 1 means the user is still queued on the server, so an exit
        // request is sent with reason kill_app. Statuses 2 and 3 need nothing.
        when (mMatchStatus) {
            0 -> {
                a.a(a.h("video_match_exit_before_match"))
            }
            1 -> {
                exit("kill_app")
            }
        }
    }

    /**
     * Cancels only the rank and queue polls; the subtitle, start and quit timers are not held in
     * these fields.
     */
    private fun dispose() {
        mRankDisposable?.dispose()
        mIsInQueueDisposable?.dispose()
    }

    private fun startQuitTimer() {
        // One 5-minute deadline from entering the queue. On expiry it asks the server to exit, and
        // the screen closes only when that reply succeeds.
        a.a(
            Observable.timer(5, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(g<Long> {
                    exit("timeout")
                    ToastManager.getInstance().show(R.string.voice_match_waiting_timeout_toast)
                }), this
        )
    }


    /**
     * Each reply goes to the RallaLiaCurrentRankEvent handler.
     */
    private fun startRankTimer() {
        // Polls the rank right away and then every 5 s. The reply is shown through the
        // RallaLiaCurrentRankEvent handler.
        mRankDisposable =
            Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(g<Long> {
                    val jsonEventRequest = JsonEventRequest(
                        requestTag,
                        RallaLiaCurrentRankEvent::class.java
                    )
                    jsonEventRequest.getRequestData().setRequestUrl(ApiUrls.VIDEO_MATCH_CURRENT_RANK_URL)
                    jsonEventRequest.enqueue()
                })
    }


    /**
     * Logs first, then sends the exit request; the RallaLiaExitMatchEvent handler closes the
     * screen only on success.
     */
    private fun exit(reason: String) {
        logEventForExitRequestStart(reason)
        RallaLiaRequests.exitMatch(requestTag)
    }

    /**
     * Called only from the queued branch of the apply handler.
     */
    private fun waitingMatch() {
        checkIsInQueue()
        startQuitTimer()
        startRankTimer()
    }


    private fun checkIsInQueue() {
        // First check after 30 s, then every 30 s; replies go to the RallaLiaIsInQueueEvent
        // handler.
        mIsInQueueDisposable = Observable.interval(30, 30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(g<Long> {
                val jsonEventRequest = JsonEventRequest(
                    requestTag,
                    RallaLiaIsInQueueEvent::class.java
                )
                jsonEventRequest.getRequestData().setRequestUrl(ApiUrls.VIDEO_MATCH_IS_IN_QUEUE_URL)
                jsonEventRequest.enqueue()
            })
    }

    /**
     * Opens the call activity directly only when the screen is on and the app is in the
     * foreground. Otherwise it uses a foreground service on Android O and later, or an ongoing
     * notification on older versions.
     */
    private fun processCall(callParams: CallParams) {
        val pm: PowerManager = a.c().getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isInteractive()) {
            if (AppActivityLifecycleCallbacks.getInstance().isForeground()) {
                val payMode = intent.getStringExtra("pay_mode") ?: "unknown"
                val avMatchType = intent.getStringExtra("av_match_type") ?: ""
                Router.getInstance().startRallaLiaCall(
                    this,
                    callParams,
                    false,
                    payMode,
                    avMatchType
                )
                return
            }
        }

        val callNotifier = CallNotifier.instance
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The service gets the params with is_caller false, and a 6 s timer runs
            // CallConnectedConsumer to check the connected flag.
            callNotifier.isCallConnected = false
            val serviceIntent = Intent(a.c(), RallaLiaCallService::class.java)
            serviceIntent.putExtra("key_chat_call_call_param", callParams)
            serviceIntent.putExtra("key_chat_call_is_caller", false)
            callNotifier.serviceIntent = serviceIntent
            a.c().startForegroundService(callNotifier.serviceIntent)
            a.a(callNotifier.connectCheckDisposable)
            callNotifier.connectCheckDisposable =
                Observable.timer(6, TimeUnit.SECONDS).subscribe(CallConnectedConsumer(callNotifier))
        } else {
            val context: Context = a.c()
            val rallaLiaIntent = Router.getInstance().createRallaLiaCallIntent(
                context,
                callParams,
                false,
                "",
                ""
            )

            // This notification opens the call activity with empty pay mode and match type, unlike
            // the direct path, which passes the intent extras.
            val contentText = CallNotifier.getNotificationText(true)
            val title: String = context.getString(R.string.voice_match_notification_title)
            val contentIntent = PendingIntent.getActivity(
                context,
                0,
                rallaLiaIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Cancels any previous call notification, then posts under tag
            // channel_tag_call_video_match with id 5. The flags keep it from being cleared, and
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent.
            callNotifier.cancelNotification()
            val notification: Notification =
                callNotifier.buildNotification(title, contentText, contentIntent)
            notification.flags = Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR
            val notificationManager: NotificationManager =
                a.c().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(
                "channel_tag_call_video_match",
                5,
                notification
            )

        }
    }

    /**
     * Closes the whole task when a watched dialog is dismissed.
     */
    override fun onDismiss() {
        finishAndRemoveTask()
    }


    private fun logEventForExitRequestStart(reason: String) {

        // Whole seconds since queuing, e.g. queued at 10,000 ms and exiting at 75,500 ms gives
        // 65,500 / 1000 = 65.
        val waitTime: Long = if (mWaitStartTime == 0L) {
            0
        } else {
            (System.currentTimeMillis() - mWaitStartTime) / 1000
        }

        val exitLog = a.h("video_match_exit_request_start")
        a.a(exitLog, "wait_time", waitTime)
        a.a(exitLog, "reason", reason)
        a.a(exitLog)

    }

    private fun logMatchExit() {
        // Before the start delay no apply request has gone out, so only the before-match event is
        // logged.
        if (!matchStartDelayPassed) {
            a.a(a.h("video_match_exit_before_match"))
            return
        }

        val exitLog = a.h("video_match_exit_request_start")
        a.a(exitLog, "wait_time", System.currentTimeMillis() - matchAppliedStartTime / 1000)
        a.a(exitLog, "reason", "back")
        a.a(exitLog)
    }
}
