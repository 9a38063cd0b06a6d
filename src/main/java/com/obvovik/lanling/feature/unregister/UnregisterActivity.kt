/*
 * On create, the page binds UnregisterEventHandler, gives the button's clicks to
 * UnregisterClickListener and requests the account state from accountState. The answer has the
 * type AccountStateEvent, and the accountStateEvent field can hold one for the page's listeners to
 * read.
 */
package com.obvovik.lanling.feature.unregister

import android.os.Bundle
import android.widget.Button
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.unregister.UnregisterClickListener
import app.unregister.UnregisterEventHandler
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.login.AccountStateEvent
import com.tangyu.yutian.R

/**
 * Deleting the account: the button starts the 15-day countdown (after a confirmation) or takes it
 * back; UnregisterEventHandler shows the state the server answers.
 */
class UnregisterActivity : BaseActivity() {

    /**
     * Null until an account state is assigned, so anything reading it must handle null.
     */
    var accountStateEvent: AccountStateEvent? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_unregister)
        initToolbar()
        title = getString(R.string.unregister_title)
        // Bound before the request is enqueued, so the handler is in place for the answer.
        AppEventBus.bindContainerAndHandler(this, UnregisterEventHandler(this))
        findViewById<Button>(R.id.negative_button).setOnClickListener(UnregisterClickListener(this))
        JsonEventRequest(Any(), AccountStateEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.accountState
        }.enqueue()
    }
}
