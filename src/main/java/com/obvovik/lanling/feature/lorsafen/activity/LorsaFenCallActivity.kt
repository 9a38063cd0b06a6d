package com.obvovik.lanling.feature.lorsafen.activity

import android.os.Bundle
import app.av.engine.CallManager
import app.common.main.ui.base.BaseActivity
import app.lorsafen.call.LorsaFenCallViewController
import com.tangyu.yutian.R

/** The voice-match call: LorsaFenCallViewController runs it on voice_match_activity. */
class LorsaFenCallActivity : BaseActivity() {

    private var viewController: LorsaFenCallViewController? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.voice_match_activity)
        setDarkStatusBar()
        viewController = LorsaFenCallViewController(this)
    }

    // Back is ignored while a match call is on screen: the call ends by its hang-up button
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        viewController?.let { CallManager.instance.destroy() }
    }
}
