package app.chat.message

import app.chat.message.custom.CustomMessageItem
import app.data.user.UserInfoProvider
import com.obvovik.base.model.User
import d.a.d.message.AppMessage

class SystemNoticeItem(message: AppMessage) : CustomMessageItem(message) {
    /** Who sent the message (a tacit question: who started it). */
    val sender: User get() = UserInfoProvider.getInstance().getUser(message.senderUid)

    /** 1 when the message launched a tacit question (attrs "launchType"). */
    val launchType: Int get() = attrs.optInt("launchType")

    override fun getCustomType(): Int {
        return 1025
    }
}
