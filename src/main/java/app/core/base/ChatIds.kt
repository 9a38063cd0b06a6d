package app.core.base

/** Chat ids with a meaning of their own. */
object ChatIds {
    /** Where messages received before their chat is known are kept (BaseImClient's history). */
    @JvmStatic
    fun pendingChatId() = "temp_chat_id"
}
