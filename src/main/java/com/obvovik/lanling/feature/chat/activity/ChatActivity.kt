/*
 * Hosts the chat screen. Once app initialization is done, it inflates the layout, pads it below
 * the status bar and hands the rest of the work to a ChatViewController. Lifecycle callbacks, new
 * intents and back presses are forwarded to that controller. The controller is null until
 * onCreateSafelyAfterAppFinishInit runs, so every forwarding call uses a safe call.
 */
package com.obvovik.lanling.feature.chat.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.Keep
import app.backpress.core.BackPressDispatcher
import com.obvovik.lanling.feature.chat.view.ChatView as ChatViewContract
import base.storage.MmkvProvider
import app.common.main.ui.base.BaseActivity
import app.statusbar.core.util.StatusBarHelper
import com.tangyu.yutian.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController
import com.obvovik.lanling.feature.live.WhatHellWorkaround
import kotlinx.android.synthetic.main.chat_activity.*

@Keep
class ChatActivity : BaseActivity() {

    private var mController: ChatViewContract? = null

    private fun initStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setLightStatusBar()
        StatusBarHelper.setup(this)
        val kv = MmkvProvider.instance.getDefault()
        var defaultHeight = 0
        val resourceId = Resources.getSystem().getIdentifier("status_bar_height",
                "dimen", "android")
        if (resourceId > 0) {
            // 获得状态栏高度
            defaultHeight = Resources.getSystem()
                    .getDimensionPixelSize(resourceId)
        }
        // A notch height stored under key_notch_height takes precedence. Otherwise the system
        // status_bar_height dimension is used, or 0 when that resource does not exist.
        val notchHeight = kv.getInt("key_notch_height", defaultHeight)
        // Adds to the existing top padding and sets the other sides to 0. For example, existing
        // padding 10 plus height 72 gives a top padding of 82.
        chat_layout.setPaddingRelative(0, chat_layout.paddingTop + notchHeight, 0, 0)

    }

    // The controller gets the first chance to consume the press, then BackPressDispatcher. Only if
    // neither consumes it does the default handling run.
    override fun onBackPressed() {
        mController?.let {
            if (it.onBackPressed()) {
                return
            }
        }
        if (BackPressDispatcher.dispatch(this)) {
            return
        }
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WhatHellWorkaround(this)
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setTranslucent()
        setLightStatusBar()
        setContentView(R.layout.chat_activity)
        // Must come after setContentView, because initStatusBar pads chat_layout from the inflated
        // layout.
        initStatusBar()
        mController = ChatViewController(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mController?.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent() calls return it, before the intent is
        // passed to the controller.
        setIntent(intent)
        intent?.let { mController?.onNewIntent(it) }
    }

    override fun onPause() {
        super.onPause()
        mController?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mController?.onStop()
    }

}
