/*
 * Runs the full identity verification screen. On creation it binds the avatar and asks the server
 * for the current status, which comes back as VerifyResultEvent and is drawn by showData. Tapping
 * the button disables it and requests a token. The token event leads to a camera permission
 * request and then RPVerify.start, and when the SDK finishes the screen shows a toast, logs the
 * outcome and asks for the status again. A UserExtraUpdateEvent also triggers a status refresh.
 */
package com.obvovik.lanling.feature.verify.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.Keep
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.image.AvatarBinder
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.facebook.drawee.view.SimpleDraweeView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.user.UserExtraUpdateEvent
import com.obvovik.lanling.event.verify.GetFullVerifyTokenEvent
import com.obvovik.lanling.event.verify.VerifyResultEvent
import com.obvovik.lanling.log.AppLogClient
import app.base.user.UserData
import base.toast.ToastManager
import core.util.log.AppLogEvent as d_2
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Keep
class VerifyFullActivity : BaseActivity() {

    /**
     * A fresh object for each activity instance, so isNotFromThisRequestTag drops responses to
     * requests that other screens sent.
     */
    private val requestTag = Any()
    /**
     * Kept so that onDestroy can dispose the permission subscription.
     */
    private var mDisposable: Disposable? = null

    /**
     * Returns nothing; the server's answer arrives later as VerifyResultEvent in the handler set
     * up by initEvent.
     */
    private fun getVerifyResult() {
        val request = JsonEventRequest(requestTag, VerifyResultEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.URL_VERIFY_RESULT)
        request.enqueue()

    }

    private fun onVerify(token: String) {
        RPVerify.start(this, token, object : RPEventListener() {
            // Shows the SDK message whatever the outcome, then asks the server for the status
            // instead of drawing the UI from rpResult.
            override fun onFinish(rpResult: RPResult, code: String, message: String) {
                ToastManager.getInstance().show(rpResult.message, false)
                // The log event is named "verifyFull" and gets the SDK code and message before it
                // is sent through AppLogClient.
                val logEvent = d_2("verifyFull")
                logEvent.a("code", rpResult.code)
                logEvent.a("message", rpResult.message)
                AppLogClient.getInstance().log(logEvent)
                getVerifyResult()
            }
        })
    }

    private fun initData() {
        AvatarBinder.bind(findViewById<View>(R.id.avatar) as SimpleDraweeView, UserData.getInstance().user, 120, circle = true)
        getVerifyResult()
    }

    private fun initBind() {
        // 点击按钮后请求认证 token
        a_2.a(findViewById<Button>(R.id.button)) {
            // Disabled at once so repeated taps do not send several token requests. Only showData
            // re-enables it, and only for "unverified" or "failed".
            findViewById<Button>(R.id.button).isEnabled = false
            val request = JsonEventRequest(requestTag, GetFullVerifyTokenEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.URL_FULL_VERIFY_TOKEN)
            request.enqueue()

        }
    }

    /**
     * All handlers run on the main thread because they touch views. The token and result handlers
     * ignore events tagged for other requests.
     */
    private fun initEvent() {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: GetFullVerifyTokenEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                verify(event.verifyToken)
            }


            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: VerifyResultEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                showData(event.result)
            }


            // Not filtered by tag, so any user extra update anywhere refreshes this screen's
            // status.
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UserExtraUpdateEvent) {
                getVerifyResult()
            }
        })
    }

    /**
     * A result other than the four cases leaves the image and button unchanged.
     */
    private fun showData(result: String) {
        when (result) {
            "unverified" -> {
                findViewById<ImageView>(R.id.status_image).setImageResource(R.drawable.icon_verify_human_unverified)
                findViewById<Button>(R.id.button).setText(R.string.verify_human_unverified)
                findViewById<Button>(R.id.button).isEnabled = true
            }
            "failed" -> {
                findViewById<ImageView>(R.id.status_image).setImageResource(R.drawable.icon_verify_human_fail)
                findViewById<Button>(R.id.button).setText(R.string.verify_human_fail)
                findViewById<Button>(R.id.button).isEnabled = true
            }
            "success" -> {
                findViewById<ImageView>(R.id.status_image).setImageResource(R.drawable.icon_verify_human_sucess)
                findViewById<Button>(R.id.button).setText(R.string.verify_human_sucess)
                findViewById<Button>(R.id.button).isEnabled = false
            }
            "verifying" -> {
                // Resource 0 clears the status image while verification is in progress.
                findViewById<ImageView>(R.id.status_image).setImageResource(0)
                findViewById<Button>(R.id.button).setText(R.string.verify_human_verifying)
                findViewById<Button>(R.id.button).isEnabled = false
            }

        }
    }

    /**
     * When the token is empty the filter drops the permission result, so neither the SDK nor the
     * toast runs and the button stays disabled. A grant starts onVerify; a denial shows a toast.
     */
    private fun verify(token: String) {
        mDisposable = RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .filter(TokenNonEmptyFilter(token))
                .subscribe { t ->
                    if (t!!) {
                        onVerify(token)
                    } else {
                        ToastManager.getInstance().show("请授予相机权限后再试", true)
                    }
                }
    }

    /**
     * initEvent runs before initData, so the handlers are registered before the first status
     * request is sent.
     */
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_verify_full)
        initToolbar()
        setTitle(R.string.verify_full_title)
        initBind()
        initEvent()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a late permission result from starting the SDK after the screen is gone.
        mDisposable?.dispose()
    }
}
