package com.obvovik.lanling.feature.videocall.activity

import android.os.Bundle
import app.av.engine.CallManager
import app.common.main.ui.base.BaseActivity
import app.videocall.controller.VideoCallViewController
import com.obvovik.lanling.feature.videocall.controller.initPermissions
import com.tangyu.yutian.R

/**
 * The one-to-one video call screen (Router.startVideoCallPage): VideoCallViewController runs it
 * from the intent's call params, from, where, key_chat_call_is_caller and key_chat_call_auto_pick;
 * initPermissions starts the call once the camera and microphone are granted.
 */
class VideoCallActivity : BaseActivity() {
    private var controller: VideoCallViewController? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_video_call)
        controller = VideoCallViewController(this).also { if (!isFinishing) it.initPermissions() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The page's listener stops hearing the call; the engine leaves the channel.
        if (controller != null && CallManager.callListener === controller) CallManager.destroy()
    }
}
