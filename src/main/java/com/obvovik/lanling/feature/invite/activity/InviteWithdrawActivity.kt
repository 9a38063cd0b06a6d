/*
 * Asks for the invite index when created, and keeps the answer that comes to onEvent on the main
 * thread, showing the withdrawable amount. The confirm button reads that kept amount, so taps
 * before the answer do nothing. After it, the button opens the withdraw info page with the amount
 * as an Int and the name and account as typed, trimmed.
 */
package com.obvovik.lanling.feature.invite.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.invite.InviteIndexEvent
import com.obvovik.lanling.router.Router
import com.tangyu.yutian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Withdrawing the invite earnings: the amount from the invite index and the account it goes to, then the withdrawal's details. */
class InviteWithdrawActivity : BaseActivity() {

    var inviteIndex: InviteIndexEvent? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_invite_withdraw)
        // Bound before the request is sent, so its answer reaches onEvent.
        AppEventBus.bindContainerAndHandler(this, this)
        JsonEventRequest(this, InviteIndexEvent::class.java).setRequestUrl(ApiUrls.INVITE_INDEX).enqueue()
        findViewById<View>(R.id.confirm_button).setOnClickListener {
            val money = inviteIndex?.canWithdraw ?: return@setOnClickListener
            Router.getInstance().openInviteWithdrawInfo(this, money.toInt(),
                findViewById<EditText>(R.id.user_name).text.toString().trim(),
                findViewById<EditText>(R.id.user_account).text.toString().trim())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InviteIndexEvent) {
        // Answers tagged for other requests are ignored, so only this screen's own index request
        // fills it.
        if (event.isNotFromThisRequestTag(this)) return
        inviteIndex = event
        findViewById<TextView>(R.id.invite_money).text = getString(R.string.invite_can_withdraw, event.canWithdraw)
    }
}
