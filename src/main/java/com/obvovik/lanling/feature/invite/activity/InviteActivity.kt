/*
 * Sets up the invite screen, hooks four buttons to InviteClickListener and asks for the invite
 * index once. The answer comes to onEvent on the main thread, is kept in inviteIndex and fills in
 * the withdrawable amount and the invite count. Until it comes, inviteIndex stays null and
 * showShareDialog does nothing. The invited users' list is a separate fragment.
 */
package com.obvovik.lanling.feature.invite.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.modules.main.feature.invite.list.InviteListFragment
import app.share.ShareHelper
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.invite.InviteIndexEvent
import com.tangyu.yutian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.InviteClickListener

/** Invite friends: the share text and earnings from the invite index, and below it the users invited. */
class InviteActivity : BaseActivity() {

    /** The invite index once it came; the share and withdraw taps wait for it. */
    @JvmField
    var inviteIndex: InviteIndexEvent? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_invite)
        // Each button's position in this array becomes its listener's type (share 0, tip 1, copy
        // uid 2, withdraw 3), so reordering the array changes what each button does.
        intArrayOf(R.id.invite_share, R.id.invite_tip, R.id.invite_copy_uid, R.id.invite_withdraw).forEachIndexed { type, id ->
            findViewById<View>(id).setOnClickListener(InviteClickListener(type, this))
        }
        // Bound before the request is sent, so that its answer reaches onEvent.
        AppEventBus.bindContainerAndHandler(this, this)
        JsonEventRequest(this, InviteIndexEvent::class.java).setRequestUrl(ApiUrls.INVITE_INDEX).enqueue()
        // Skipped on recreation, when the fragment manager puts back the list fragment by itself;
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.invite_list_container, InviteListFragment()).commit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InviteIndexEvent) {
        if (event.isNotFromThisRequestTag(this)) return
        inviteIndex = event
        findViewById<TextView>(R.id.invite_money).text = getString(R.string.invite_can_withdraw, event.canWithdraw)
        findViewById<TextView>(R.id.invite_count).text = getString(R.string.invite_count, event.inviteCount)
    }

    companion object {
        /** Opens the share sheet with the invite text. */
        @JvmStatic
        fun showShareDialog(activity: InviteActivity) {
            activity.inviteIndex?.let { ShareHelper.instance.share(it.share, false) }
        }
    }
}
