package com.obvovik.lanling.feature.chat.controller

import android.view.View
import base.storage.KvStore
import kotlinx.android.synthetic.main.activity_chat.*

/**
 * The intimacy-board tip opens the gift panel; like its close button it stores the peer's show
 * flag as false, so the tip does not return on the next entry.
 */
class IntimacyTipClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.closeIntimacyTip()
        controller.showGiftDialog()
    }
}

/** Hides the intimacy-board tip for good (the flag showIntimacyTip reads). */
fun ChatViewController.closeIntimacyTip() {
    val uid = chatIntent?.user?.uid ?: return
    KvStore.get()?.putBoolean("key_show_intimacy_board_tip$uid", false)
    activity.intimacy_tip_layout.visibility = View.GONE
}
