package com.obvovik.lanling.feature.voicecall.activity

import android.os.Bundle
import app.av.engine.CallManager
import app.common.main.ui.base.BaseActivity
import com.obvovik.lib_av.AudioStateManager
import app.voicecall.controller.VoiceCallViewController
import com.tangyu.yutian.R

/**
 * The one-to-one voice call screen (Router.startVoiceCallPage): VoiceCallViewController runs it
 * from the intent's call params, from and key_chat_call_is_caller.
 */
class VoiceCallActivity : BaseActivity() {
    private var controller: VoiceCallViewController? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_voice_call)
        controller = VoiceCallViewController(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The page's listener stops hearing the call; the engine leaves the channel, and the user is in no call.
        if (controller != null && CallManager.callListener === controller) {
            CallManager.destroy()
            AudioStateManager.updateState(null)
        }
    }
}
