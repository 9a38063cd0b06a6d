package app.conversation.item

import com.obvovik.base.model.User
import d.a.d.message.AppMessage

/** One row of the call tab: the latest call message (payload type 1004) of a chat, and its peer. */
open class CallConversationItem(val appMessage: AppMessage, val user: User)
