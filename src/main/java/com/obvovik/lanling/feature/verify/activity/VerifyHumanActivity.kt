/*
 * Shows the signed-in user's avatar and real-person verification state, and lets the user start
 * verification. On create it binds the avatar and asks the server for the current state. The
 * button's block asks for a token; once the camera is granted, the token starts RPVerify, and when
 * RPVerify finishes the state is asked for again. Both answers arrive as main-thread events,
 * matched to this screen by requestTag. showData turns the state into the icon, the button's text
 * and whether the button can be pressed.
 */
package com.obvovik.lanling.feature.verify.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.base.user.UserData
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.image.AvatarBinder
import base.toast.ToastManager
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.verify.GetVerifyTokenEvent
import com.obvovik.lanling.event.verify.VerifyHumanResultEvent
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Face verification (真人认证), opened from key_page_from: one's avatar and verification state;
 * the button asks the server for a token and hands it to the verification service, then shows the
 * state the server keeps. Opened from a withdrawal (key_withdraw_enter), it closes once verified.
 */
class VerifyHumanActivity : BaseActivity() {

    /**
     * Marks both requests so the handlers below ignore events that answer other screens' requests.
     */
    private val requestTag = Any()
    /**
     * The camera-permission subscription, kept so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(com.tangyu.yutian.R.layout.activity_verify_full)
        initToolbar()
        setTitle(R.string.verify_human_title)
        // The block disables the button before asking for a token, so no second request goes out
        // while one is pending. The token handler re-enables the button on failure, or when
        // verification does not start.
        a_2.a(findViewById<Button>(R.id.button)) {
            it.isEnabled = false
            JsonEventRequest(requestTag, GetVerifyTokenEvent::class.java).setRequestUrl(ApiUrls.URL_VERIFY_TOKEN).enqueue()
        }
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: GetVerifyTokenEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                if (event.isFailed) {
                    findViewById<Button>(R.id.button).isEnabled = true
                    return
                }
                // Set by the subscriber when permission is granted. Completion follows the value,
                // so the button is re-enabled if the filter drops the result or permission is
                // refused. A started verification keeps the button off until the state comes back.
                var started = false
                disposable = RxPermissions(this@VerifyHumanActivity).request(Manifest.permission.CAMERA)
                    .filter(TokenNonEmptyFilter(event.verifyToken))
                    .doOnComplete { if (!started) findViewById<Button>(R.id.button).isEnabled = true }
                    .subscribe { granted -> started = granted; if (granted) verify(event.verifyToken) else ToastManager.getInstance().show("请授予相机权限后再试", true) }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: VerifyHumanResultEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                showData(event.result)
            }
        })
        AvatarBinder.bind(findViewById<View>(R.id.avatar) as SimpleDraweeView, UserData.getInstance().user, 120, circle = true)
        // Shows the state the server keeps as soon as the screen opens.
        getVerifyResult()
    }

    private fun getVerifyResult() = JsonEventRequest(requestTag, VerifyHumanResultEvent::class.java).setRequestUrl(ApiUrls.URL_VERIFY_HUMAN_RESULT).enqueue()

    private fun verify(token: String) {
        RPVerify.start(this, token, object : RPEventListener() {
            override fun onFinish(rpResult: RPResult, code: String, message: String) {
                ToastManager.getInstance().show(rpResult.message, false)
                // Whatever the outcome, the state is asked for again so the screen shows what the
                // server recorded.
                getVerifyResult()
            }
        })
    }

    private fun showData(result: String) {
        val button = findViewById<Button>(R.id.button)
        val image = findViewById<ImageView>(R.id.status_image)
        when (result) {
            "unverified" -> image.setImageResource(R.drawable.icon_verify_human_unverified)
            "failed" -> image.setImageResource(R.drawable.icon_verify_human_fail)
            "success" -> image.setImageResource(R.drawable.icon_verify_human_sucess)
            "verifying" -> image.setImageResource(0)
            else -> return
        }
        button.setText(when (result) {
            "unverified" -> R.string.verify_human_unverified
            "failed" -> R.string.verify_human_fail
            "success" -> R.string.verify_human_sucess
            else -> R.string.verify_human_verifying
        })
        // Only a state that allows another attempt leaves the button usable. For example,
        // "verifying" gives the verifying text and a disabled button.
        button.isEnabled = result == "unverified" || result == "failed"
        if (result == "success" && intent.getBooleanExtra("key_withdraw_enter", false)) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending permission result from touching the views after the screen is gone.
        disposable?.dispose()
    }
}
