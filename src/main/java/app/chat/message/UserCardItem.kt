/*
 * Chat row of view type 12 that builds a UserCardInfo once from the attrs' "userCard" object;
 * userCard returns that same instance.
 */
package app.chat.message

import app.chat.card.UserCardInfo
import d.a.d.message.AppMessage

class UserCardItem(message: AppMessage) : ChatMessageItem(message) {
    val userCardInfo: UserCardInfo
    val userCard: UserCardInfo get() = userCardInfo

    init {
        val attrs = attrs.optJson("userCard")
        userCardInfo = UserCardInfo(attrs)
    }

    override fun getViewType(): Int {
        return 12
    }
}
