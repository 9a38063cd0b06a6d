/*
 * Hosts the match call screen and forwards its lifecycle to the call engine through a
 * RallaLiaCallViewController created in onCreateSafelyAfterAppFinishInit. Start notifies the
 * CallManager proxy and publishes a waiting audio state. Resume stops the call service, and stop
 * may post a call notification before notifying the proxy. Destroy releases the controller and its
 * timer and subject, then tears down CallManager last.
 */
package com.obvovik.lanling.feature.rallalia.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Chronometer
import com.android.tools.r8.GeneratedOutlineSupport
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import app.av.engine.CallManager
import app.common.main.ui.base.BaseActivity
import com.obvovik.lanling.feature.videocall.util.VideoCallNotificationUtils
import app.rallalia.call.RallaLiaCallViewController
import com.obvovik.lib_av.AudioStateManager
import io.reactivex.disposables.Disposable

class RallaLiaCallActivity : BaseActivity() {

    /**
     * Stays null until onCreateSafelyAfterAppFinishInit runs; the start, resume, stop and destroy
     * hooks all do nothing while it is null.
     */
    private var viewController: RallaLiaCallViewController? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.video_match_activity)
        setDarkStatusBar()
        viewController = RallaLiaCallViewController(this)
    }

    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)
        viewController?.let {
            CallManager.instance.mProxy.onStart()
            // The waiting state is only published when the controller has callParams, carried as
            // their JSON.
            it.callParams?.let { params ->
                val state = AudioStateManager.AudioState("audio_single_waiting", params.toJson())
                AudioStateManager.updateState(state)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewController?.let {
            it.appState = GeneratedOutlineSupport.c("App.getInstance()")
            // This pairs with onStop, which can post a call notification when the screen leaves
            // view.
            VideoCallNotificationUtils.getInstance().stopCallService()
        }
    }

    override fun onStop() {
        super.onStop()
        viewController?.let {
            // The notification needs a non-empty remote id, with null counting as empty, and a
            // call that AudioStateManager reports as in progress.
            if (!TextUtils.isEmpty(it.remoteFuid) && AudioStateManager.isCalling()) {
                it.callParams?.let { params ->
                    VideoCallNotificationUtils.getInstance().showCallNotification(params, it.isCaller, false)
                }
            }
            // Runs whether or not a notification was shown, mirroring the proxy onStart call.
            CallManager.instance.mProxy.onStop()
        }
    }

    // Back is ignored while a match call is on screen
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        viewController?.let {
            a_2.a(*arrayOf<Disposable>())
            it.release()
            // The timer view is looked up with a safe call, so a missing view skips stop().
            it.mFragmentActivity.findViewById<Chronometer>(com.obvovik.lanling.R.id.voice_call_timer)?.stop()
            it.statusSubject?.onComplete()
            VideoCallNotificationUtils.getInstance().stopCallService()
            // CallManager is destroyed after the controller and service are released.
            CallManager.instance.destroy()
        }
    }

}
