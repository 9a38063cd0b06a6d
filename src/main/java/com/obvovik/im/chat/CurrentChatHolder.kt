package com.obvovik.im.chat

import app.chat.ChatToken
import app.im.conversation.ConversationManager

/** The one-to-one chat the user has open, and whether its screen is in the foreground. */
class CurrentChatHolder {

    var chatToken: ChatToken? = null
        private set
    private var inForeground = false

    fun enterChat(token: ChatToken) {
        chatToken = token
        ConversationManager.getInstance().openConversation(token)
    }

    /** Leaving another chat than the open one changes nothing. */
    fun leaveChat(token: ChatToken) {
        if (chatToken == token) {
            chatToken = null
        }
        ConversationManager.getInstance().closeChat(token)
    }

    fun setForeground(foreground: Boolean) {
        inForeground = foreground
    }

    companion object {
        @JvmStatic
        val instance = CurrentChatHolder()
    }
}
