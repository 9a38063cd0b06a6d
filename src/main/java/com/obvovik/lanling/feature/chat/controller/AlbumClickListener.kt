package com.obvovik.lanling.feature.chat.controller

import android.view.View
import com.obvovik.lanling.feature.chat.presenter.ChatEventHandler
import com.obvovik.lanling.media.selector.MediaSelector

/**
 * The album button opens the picker for up to 9 compressed images; the pick comes back as a
 * MediaSelectorResultEvent of source ChatEventHandler.FROM_CHAT_ALBUM, which the chat's event handler sends.
 */
class AlbumClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        if (controller.chatIntent == null) return
        controller.hidePanelAndKeyboard()
        MediaSelector.getInstance().configure(9, true, ChatEventHandler.FROM_CHAT_ALBUM)
    }
}
