package com.obvovik.lanling.feature.chat.controller

import android.view.View
import kotlinx.android.synthetic.main.activity_chat.*

/**
 * The "吐司" entry of the more panel switches the bottom panel to the tease statements, loading
 * them while the panel has none.
 */
class ToastClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        if (controller.mediaTeaseAdapter.itemCount == 0) controller.presenter.teaseData.load()
        controller.togglePanel(controller.activity.chat_media_tease_layout)
    }
}
