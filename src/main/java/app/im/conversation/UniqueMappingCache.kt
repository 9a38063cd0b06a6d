package app.im.conversation

/** The conversation kept for a user's one-to-one chat, by the user's id (ConversationIdCache's map). */
object UniqueMappingCache {
    /** Empty when this device keeps no chat with the user. */
    @JvmStatic
    fun getVendorCidByCid(cid: String): String = ConversationIdCache.INSTANCE.getVendorCidByCid(cid) ?: ""
}
