package app.chat.message.common

import app.chat.message.ChatMessageItem
import app.chat.message.StyledTextItem
import app.data.user.UserInfoProvider
import com.obvovik.base.model.User
import d.a.d.message.AppMessage

/** A message row whose view type is getType(); user is its sender. */
abstract class BaseMessageItem(message: AppMessage) : ChatMessageItem(message) {
    val user: User = UserInfoProvider.getInstance().getUser(message.senderUid)

    /** The line the server adds under a message (attrs "reward": text, color, icon); text empty when none. */
    val reward: Reward by lazy {
        val json = attrs.optJson("reward")
        Reward(json.optString("text"), StyledTextItem.parseColorOrSecondaryText(json.optString("color")), json.optString("icon"))
    }

    class Reward(val text: String, val color: Int, val icon: String)

    abstract fun getType(): Int

    override fun getViewType(): Int = getType()
}
