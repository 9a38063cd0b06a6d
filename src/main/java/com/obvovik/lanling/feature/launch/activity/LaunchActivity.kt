/*
 * Runs the launch screen: it reads a stored privacy-agreement flag, then either starts a
 * background launch job or shows a non-cancelable agreement dialog. Once the user agrees, the flow
 * reaches jumpToMain, which sends a logged-in user who has the profile flag to the main screen in
 * a fresh task and passes everyone else to the router's logout path. Three disposables hold the
 * launch job, the pre-jump delay timer and the promo timer, and onDestroy disposes all of them.
 * The agreement dialog and a second notice dialog open each other, so the user cycles between them
 * until agreeing. showPromotingImage animates a promo image, records when it was shown in seconds
 * and starts its own countdown.
 */
package com.obvovik.lanling.feature.launch.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import app.common.main.ui.base.BaseActivity
import app.bootstrap.PrivacyInit
import app.main.module.ui.dialog.CommonDialogFragment
import app.launch.ImageClickListener
import app.launch.LaunchError
import app.launch.LaunchSingle
import app.launch.LaunchSuccess
import app.launch.LayoutListener
import app.launch.PromoAnimatorListener
import app.launch.PromoTimerConsumer
import app.launch.PromotingImage
import app.launch.SkipClickListener
import app.util.AppDialogHelper
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R.id
import com.obvovik.lanling.router.Router
import base.storage.KvStore
import app.base.user.UserData
import d.r.a.a.e
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_launch.*
import lib.common.core.base.Analytics
import lib.common.core.base.metrics.TimeData
import java.util.concurrent.TimeUnit

class LaunchActivity : BaseActivity() {
    /**
     * When true, onStart and scheduleJump call jumpToMain at once and skip the delay timer.
     */
    var pendingJump: Boolean = false

    /**
     * Holds the timer started by scheduleJump, so onDestroy can cancel a pending jump.
     */
    var delayDisposable: Disposable? = null

    var initDisposable: Disposable? = null

    var promoDisposable: Disposable? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_launch)

        // The flag lives in the default store rather than a per-user one and defaults to false, so
        // a fresh install takes the dialog branch. Once it is set, LaunchSingle runs on the io
        // scheduler, and its result or error reaches LaunchSuccess or LaunchError on the main
        // thread. Each of those is given this activity.
        if (KvStore.MmkvProvider.getDefaultMmkv().getBoolean("key_user_and_privacy_protocol_agree", false)) {
            // 已经同意前置弹框，走正常启动流程
            initDisposable = Single.create(LaunchSingle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LaunchSuccess(this), LaunchError(this))
        } else {
            // No launch job starts on this branch, so progress depends only on the dialog buttons.
            tryShowPrivacyDialog()
        }

        // The layout listener is registered in both branches, and the let skips registration when
        // root_view is null.
        val listener = LayoutListener(this)
        root_view?.let { rootView ->
            rootView.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Disposing the launch job and both timers keeps their callbacks from reaching a destroyed
     * activity, and the safe calls skip any that were never started.
     */
    override fun onDestroy() {
        super.onDestroy()
        delayDisposable?.dispose()
        initDisposable?.dispose()
        promoDisposable?.dispose()
    }

    /**
     * Coming back to the foreground with pendingJump set resumes the jump.
     */
    override fun onStart() {
        super.onStart()
        if (pendingJump) {
            scheduleJump()
        }
    }

    /**
     * 调度跳转
     */
    fun scheduleJump() {
        if (pendingJump) {
            jumpToMain()
            return
        }
        // With LAUNCH_DELAY at 200, the jump comes about 200 ms after this call. The timer's
        // emission is moved to the main thread, and the filter drops it if the activity is already
        // finishing, so no intent starts then.
        delayDisposable = Single.timer(LAUNCH_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { !isFinishing }
            .subscribe {
                jumpToMain()
            }
    }

    fun jumpToMain() {
        val router = Router.getInstance()

        val intent: Intent
        // The profile flag is read from the store keyed by the current uid, so it is per user, and
        // a missing key counts as no profile.
        val hasProfile = KvStore.MmkvProvider.getUserMmkv(UserData.getInstance().uid)
            .getBoolean("key_has_profile", false)
        // Both conditions must hold. A logged-in user without the profile flag also goes to
        // logoutAndFinish, and the method returns before building an intent.
        if (!UserData.getInstance().isLoggedIn() || !hasProfile) {
            router.logoutAndFinish(this)
            return
        }

        intent = router.createMainIntent(this, -1)

        // CLEAR_TASK with NEW_TASK replaces the existing task, so back does not lead here, and
        // finish closes this activity as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    fun tryShowPrivacyDialog() {
        // launchWhenCreated waits until the lifecycle is at least CREATED before showing the
        // dialog, and the block is cancelled if the lifecycle is destroyed first.
        lifecycleScope.launchWhenCreated {

            val d = CommonDialogFragment().apply {
                // The views are filled in inside the dialog's create callback, found by the layout
                // ids head1, content, buttonPositive and buttonNegative.
                setOnCreateDialogListener { dialogView ->
                    dialogView.findViewById<TextView>(R.id.head1).text =
                        this@LaunchActivity.getString(R.string.login_user_and_privacy_dialog_protocol_title)
                    // The content string carries HTML links and is passed with R.color.common_link
                    // to AppDialogHelper.prettyUrlText.
                    AppDialogHelper.prettyUrlText(
                        dialogView.findViewById<TextView>(R.id.content),
                        "\u8bf7\u8ba4\u771f\u9605\u8bfb\u5e76\u7406\u89e3<a style=\"font-weight: bold;\"; href=\"https://protocol.example/h5/protocol/user-protocol.html?needLogin=false\"><font color='#777777'><b>\u300a\u7528\u6237\u534f\u8bae\u300b</b></font></a>\u3001<a style=\"font-weight: bold;\"; href=\"https://protocol.example/h5/protocol/privacy-protocol.html?needLogin=false\"><b>\u300a\u9690\u79c1\u534f\u8bae\u300b</b></a>\uff0c\u70b9\u51fb\u540c\u610f\u5373\u4ee3\u8868\u4f60\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u5168\u90e8\u6761\u6b3e\u3002",
                        R.color.common_link
                    )

                    dialogView.findViewById<Button>(R.id.buttonPositive).also {
                        it.text = this@LaunchActivity.getString(R.string.login_user_and_privacy_dialog_protocol_positive_button)
                        a_2.a(it) {
                            // On agree, the flag is stored first so later launches skip the
                            // dialog. Then jumpToMain runs, PrivacyInit is called with this
                            // activity and true, two analytics events are sent and the dialog is
                            // dismissed.
                            KvStore.MmkvProvider.getDefaultMmkv().putBoolean("key_user_and_privacy_protocol_agree", true)
                            jumpToMain()
                            PrivacyInit.initPrivacy(this@LaunchActivity, true)
                            sendPrivacyDialogShowTrack()
                            sendPrivacyDialogClickTrack("agree")
                            dismiss()
                        }
                    }

                    dialogView.findViewById<Button>(R.id.buttonNegative).also {
                        it.text = this@LaunchActivity.getString(R.string.login_user_and_privacy_dialog_protocol_negative_button)
                        // Disagree dismisses this dialog and opens the second one, and because
                        // both are non-cancelable the user cannot back out of the pair.
                        a_2.a(it) {
                            dismiss()
                            showPrivacySecondDialog()
                        }
                    }
                }
                isCancelable = false
            }
            d.show(supportFragmentManager, null)
        }
    }

    fun showPrivacySecondDialog() {
        val d = CommonDialogFragment().apply {
            setOnCreateDialogListener { dialogView ->
                dialogView.findViewById<TextView>(R.id.head1).text =
                    this@LaunchActivity.getString(R.string.login_user_and_privacy_second_dialog_protocol_title)
                // This text goes to prettyUrlText with 0 in place of the link color used by the
                // first dialog.
                AppDialogHelper.prettyUrlText(
                    dialogView.findViewById<TextView>(R.id.content),
                    "\u5728\u60a8\u4f7f\u7528\u8bed\u751c\u670d\u52a1\u4e4b\u524d\uff0c\u8bf7\u52a1\u5fc5\u540c\u610f\u4f7f\u7528\u8bed\u751c<a style=\"font-weight: bold;\"; href=\"https://protocol.example/h5/protocol/user-protocol.html?needLogin=false\"><font color='#777777'><b>\u300a\u7528\u6237\u534f\u8bae\u300b</b></font></a>\u548c<a style=\"font-weight: bold;\"; href=\"https://protocol.example/h5/protocol/privacy-protocol.html?needLogin=false\"><b>\u300a\u9690\u79c1\u534f\u8bae\u300b</b></a>\uff0c\u611f\u8c22\u60a8\u7684\u4fe1\u4efb\uff01\u82e5\u60a8\u4ecd\u4e0d\u540c\u610f\u672c\u9690\u79c1\u653f\u7b56\uff0c\u5f88\u9057\u61be\u6211\u4eec\u5c06\u65e0\u6cd5\u4e3a\u60a8\u63d0\u4f9b\u670d\u52a1\uff0c\u611f\u8c22\u60a8\u7684\u7406\u89e3\u3002",
                    0
                )

                // The negative button is hidden, so the only button left reopens the first dialog,
                // which closes the loop.
                dialogView.findViewById<Button>(R.id.buttonNegative).visibility = View.GONE
                dialogView.findViewById<Button>(R.id.buttonPositive).also {
                    it.text = this@LaunchActivity.getString(R.string.login_user_and_privacy_second_dialog_protocol_positive_button)
                    a_2.a(it) {
                        dismiss()
                        tryShowPrivacyDialog()
                    }
                }
            }
            isCancelable = false
        }
        d.show(supportFragmentManager, null)
    }

    private fun sendPrivacyDialogShowTrack() {
        // Events go out only when Analytics reports it is initialized. A null sink skips onEvent,
        // but flush still runs. Exceptions are printed instead of thrown, so a tracking failure
        // cannot stop the agree path.
        if (Analytics.getInstance().isInitialized()) {
            try {
                val params = Bundle()
                Analytics.getInstance().sink?.onEvent("privacy_dialog_show", params)
                Analytics.getInstance().flush()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun sendPrivacyDialogClickTrack(result: String) {
        if (Analytics.getInstance().isInitialized()) {
            try {
                val params = Bundle()
                // result names the chosen button, and the shown code only passes "agree".
                params.putString("result", result)
                Analytics.getInstance().sink?.onEvent("privacy_dialog_click", params)
                Analytics.getInstance().flush()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike the privacy events, this has no initialization check, no flush and no try. A null
     * traceKey is stored as null.
     */
    fun sendLaunchTrack(traceKey: String?, click: Boolean) {
        val params = Bundle().apply {
            putString("trace_key", traceKey)
        }
        Analytics.getInstance().let {
            // click true gives launch_page_click, and false gives launch_page_show.
            val eventName = if (click) "launch_page_click" else "launch_page_show"
            it.sink?.onEvent(eventName, params)
        }
    }

    fun showPromotingImage(image: PromotingImage) {
        val animatorBuilder = e.a(promoting_image_layout)
        animatorBuilder.a("alpha", 0F, 1F)
        // The same pair, 1.1 then 1, is passed for both scaleX and scaleY, next to 0 then 1 for
        // alpha.
        val scales = floatArrayOf(1.1F, 1F)
        animatorBuilder.a("scaleX", *scales)
        animatorBuilder.a("scaleY", *scales)
        // 设置动画监听、插值器和时长
        animatorBuilder.a.i = PromoAnimatorListener(this, image)
        val animator = animatorBuilder.a
        animator.d = AccelerateDecelerateInterpolator()
        animator.b = 300L
        animatorBuilder.a()

        // 记录广告图展示时间（秒）
        val now = TimeData.getInstance().serverTime
        // Stored as seconds: a server time of 1,700,000,123,456 ms becomes 1,700,000,123. The edit
        // block writes under KEY_PROMOTING_IMAGE_SHOW_TIME.
        a_2.a().edit { putLong(KEY_PROMOTING_IMAGE_SHOW_TIME, now.time / 1000) }

        // The countdown lasts image.durationSeconds, and its emission goes to PromoTimerConsumer
        // on the main thread. Keeping it in promoDisposable lets onDestroy cancel it.
        promoDisposable = Single.timer(image.durationSeconds, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PromoTimerConsumer(this))
        promoting_skip.setOnClickListener(SkipClickListener(this))
        promoting_image.setOnClickListener(ImageClickListener(this, image))
        // The show event is sent once per call with click set to false, unlike the click event.
        sendLaunchTrack(image.traceKey, false)
    }

    companion object {
        // 跳转前的延迟（毫秒）
        const val LAUNCH_DELAY: Long = 200

        private const val KEY_PROMOTING_IMAGE_SHOW_TIME = "key_promoting_image_show_time"
    }
}
