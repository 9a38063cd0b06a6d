package app.guide

/**
 * Keys of the guide flags. The message-tab guide, once done, stores the next two guides as
 * pending: the conversation list guide and the chat screen's auto-fill guide read them back.
 */
object GuidePreferences {
    const val KEY_SHOW_BOTTOM_CHAT_GUIDE = "key_show_bottom_chat_guide"
    const val KEY_SHOW_BOTTOM_CHAT_FEEL_GUIDE = "key_show_bottom_chat_feel_guide"
    const val KEY_CONVERSATION_GUIDE = KEY_SHOW_BOTTOM_CHAT_GUIDE
    const val KEY_AUTO_FILL_SEND_CONTENT = KEY_SHOW_BOTTOM_CHAT_FEEL_GUIDE

    /** True while a guide covers the screen. */
    @JvmField var isShowing: Boolean = false
}
