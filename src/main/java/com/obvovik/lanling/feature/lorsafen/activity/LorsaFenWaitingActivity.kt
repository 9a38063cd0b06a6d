package com.obvovik.lanling.feature.lorsafen.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.user.UserData
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.image.AvatarBinder
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.lorsafen.LorsaFenApplyMatchEvent
import com.obvovik.lanling.event.lorsafen.LorsaFenReceiveEvent
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Voice matching, the twin of the video match's waiting screen: it applies to the server's queue as
 * it opens. An answer with a partner's call makes this side the caller; else it waits until the
 * partner calls (LorsaFenReceiveEvent) and answers. Either way the match call page opens
 * (Router.launchLorsaFenCall) with the caller's pay mode and match type. Back leaves the queue.
 */
class LorsaFenWaitingActivity : BaseActivity() {

    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.video_match_waiting_activity)
        setDarkStatusBar()
        AvatarBinder.displayAvatar(findViewById(R.id.avatar), UserData.getInstance().user, 96)
        findViewById<TextView>(R.id.subtitle).setText(if (UserData.getInstance().user.isMale)
            R.string.voice_match_waiting_male_subtitle_0 else R.string.voice_match_waiting_female_subtitle_0)
        a.a(findViewById<View>(R.id.back)) {
            JsonEventRequest(requestTag, NoReceiverJsonEvent::class.java).apply {
                requestData.setRequestUrl(ApiUrls.VOICE_MATCH_EXIT_URL)
            }.enqueue()
            finish()
        }
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: LorsaFenApplyMatchEvent) {
                if (event.isNotFromThisRequestTag(requestTag) || event.isFailed() || event.getCallParams().isInvalid()) {
                    return
                }
                call(event.getCallParams(), true)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: LorsaFenReceiveEvent) = call(event.callParams, false)
        })
        JsonEventRequest(requestTag, LorsaFenApplyMatchEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.VOICE_MATCH_APPLY_URL)
        }.enqueue()
    }

    private fun call(params: CallParams, isCaller: Boolean) {
        Router.getInstance().launchLorsaFenCall(this, params, isCaller,
            intent.getStringExtra("pay_mode") ?: "unknown", intent.getStringExtra("av_match_type") ?: "")
        finish()
    }

    // Leaving goes through the back button, which leaves the queue first
    override fun onBackPressed() {
    }
}
