/*
 * Hosts the main screen once app start-up has finished, and hands tab state and start-up work to a
 * MainPageController built in onCreate. The current tab is saved under "index", and onNewIntent
 * reads the same key to switch tabs. Only the first start runs the IM and call logins, the popups,
 * the lifecycle-listener registration and any waiting link. onDestroy removes that listener again.
 * Back presses go to BackPressHelper first and are swallowed while the guide shows.
 */
package com.obvovik.lanling.feature.main.activity

import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.common.backpress.BackPressHelper
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.content.IntentRequest
import app.common.main.ui.base.BaseActivity
import app.config.UserPopupConfigLoader
import app.guide.GuidePreferences
import app.main.MainPageController
import app.link.GiftBannerLinkHelper
import app.im.client.IMClient
import com.obvovik.lanling.feature.voicecall.data.CallData
import `in`.srain.cube.request.JsonData
import core.lifecycle.AppActivityLifecycleCallbacks

@Keep
class MainActivity : BaseActivity() {
    private var mController: MainPageController? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setTranslucent()
        setLightStatusBar()
        setContentView(R.layout.activity_main)
        // When the activity is recreated, savedInstanceState carries the "index" that
        // onSaveInstanceState wrote.
        mController = MainPageController(this, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mController?.let {
            outState.putInt("index", it.currentTab)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val controller = mController ?: return
        intent ?: return
        val data = IntentRequest.fromIntent(intent)
        // An intent without "index" keeps the current tab, so a plain intent just highlights the
        // same tab again.
        val tab = data.optInt("index", controller.currentTab)
        // Replaces the stored intent, so later reads see these extras rather than the launch ones.
        controller.activity.intent = intent
        controller.highlightTab(tab)
    }

    override fun onDestroy() {
        super.onDestroy()
        mController?.let {
            AppActivityLifecycleCallbacks.lifecycleObservable.removeLifecycleListener(it.appLifecycleListener)
        }

    }

    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)
        val controller = mController
        // Returning here limits logins, popups and link handling to the first start.
        if (controller == null || !isFirstTimeStart) {
            return
        }
        // the signed-in user's IM login, unless the stored one logged in as the app started
        IMClient.instance.client.loginIfNeeded()
        // and the signalling login, so that calls reach the signed-in user
        CallData.loginRunnable?.run()

        if (!UserPopupConfigLoader.getInstance().isLoaded) {
            controller.requestAppPopups("app_start")
        } else {

            val openUrls = JsonData.create(
                a_2.a().getString("show_lanling_popup", "")
            )
            controller.openUrls(openUrls)

        }

        // Removing before adding leaves a single registration even if the listener is already
        // present.
        AppActivityLifecycleCallbacks.lifecycleObservable.removeLifecycleListener(controller.appLifecycleListener)
        AppActivityLifecycleCallbacks.lifecycleObservable.addLifecycleListener(controller.appLifecycleListener)

        // Handle a pending link once, if one is waiting
        val dispatcher = GiftBannerLinkHelper.linkDispatcher
        // getAndSet takes and clears the link in one step, so it is dispatched only once.
        val pendingLink = dispatcher.pendingLink.getAndSet(null)
        if (pendingLink != null) {
            dispatcher.dispatch(controller.activity, pendingLink, null)
        }
    }

    override fun onBackPressed() {
        if (BackPressHelper.onBackPress(this)) {
            return
        }

        if (GuidePreferences.isShowing) {
            return
        }
        super.onBackPressed()
    }
}
