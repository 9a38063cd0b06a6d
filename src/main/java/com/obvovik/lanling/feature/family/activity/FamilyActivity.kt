/*
 * Creates its FamilyViewController only after the layout is set, then forwards back presses, new
 * intents and the start, pause, stop and destroy callbacks to it, each after the superclass call.
 */
package com.obvovik.lanling.feature.family.activity

import android.content.Intent
import android.os.Bundle
import app.common.main.ui.base.BaseActivity
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import com.tangyu.yutian.R

/**
 * The family's group chat as Router.openFamily opens it (extras chat_id, message_id, from,
 * family_id): FamilyViewController runs the screen, this page hands it the page's life.
 */
class FamilyActivity : BaseActivity() {
    private var controller: FamilyViewController? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.family_activity)
        controller = FamilyViewController(this)
    }

    override fun onBackPressed() {
        // The controller takes the back press only when it returns true; null or false lets the
        // page close as usual.
        if (controller?.onBackPressed() != true) super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is dropped here, so the controller only ever gets a non-null one.
        intent?.let { controller?.onNewIntent(it) }
    }

    override fun onStart() {
        super.onStart()
        controller?.onStart()
    }

    override fun onPause() {
        super.onPause()
        controller?.onPause()
    }

    override fun onStop() {
        super.onStop()
        controller?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        controller?.onDestroy()
    }
}
