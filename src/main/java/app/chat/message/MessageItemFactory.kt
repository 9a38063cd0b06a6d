/*
 * Turns an AppMessage into the ChatMessageItem subclass that displays it, choosing first by two
 * flags and then by the numeric payload type. The first flag is UserData.MessageFilter.isFiltered
 * on the sender uid. The second is the isMultiUserChat argument, which defaults to false.
 * Multi-user chats use the same five-way table whether or not the sender is filtered. Single-user
 * chats use one of two tables that map mostly the same codes to different classes, and any code a
 * table does not list falls through to an unsupported or unknown item.
 */
package app.chat.message

import app.base.user.UserData
import app.chat.message.common.MessageItem1000
import app.chat.message.common.MessageItem1001
import app.chat.message.common.MessageItem1002
import app.chat.message.common.MessageItem1003
import app.chat.message.common.MessageItem1004
import app.core.ui.feature.chat.data.item.receive.ReceiveVideoItem as MessageItem1005
import app.chat.message.common.MessageItem1006
import app.chat.message.common.MessageItem1007
import app.chat.message.common.MessageItem1009
import app.chat.message.common.MessageItem1010
import app.chat.message.common.MessageItem10007
import app.chat.message.common.MessageItem10077
import app.chat.message.common.MessageItem10111
import app.chat.message.QuestionTipItem
import app.chat.item.image.AltMessageItem1000
import app.chat.item.image.AltMessageItem1001
import app.chat.item.image.AltMessageItem1002
import app.chat.item.image.AltMessageItem1003
import app.chat.item.image.AltMessageItem1004
import app.core.ui.feature.chat.data.item.send.SendVideoItem as AltMessageItem1005
import app.chat.item.image.AltMessageItem1006
import app.chat.message.image.AltMessageItem1007
import app.chat.item.image.AltMessageItem1009
import app.chat.item.image.AltMessageItem1010
import app.chat.message.item.ColoredNameMessageItem
import app.chat.message.item.CustomAttributeMessageItem
import app.chat.message.item.GiftMessageItem
import app.chat.message.item.NotificationMessageItem
import app.chat.message.item.TextMessageItem
import app.chat.message.item.UnsupportedMessageItem
import d.a.d.message.AppMessage
import app.chat.message.SystemNoticeItem as MessageItem10112
import app.chat.message.UserCardItem as MessageItem10114

object MessageItemFactory {
    fun create(message: AppMessage, isMultiUserChat: Boolean = false): ChatMessageItem {
        // Computed once per call; it only matters in single-user chats, where it picks between the
        // two single-user tables.
        val filtered = UserData.MessageFilter.isFiltered(message.senderUid)
        return if (!filtered) {
            // This branch returns early, so the unfiltered single-user table below is reached only
            // when isMultiUserChat is false.
            if (isMultiUserChat) {
                // Only codes 1, 0, 1003, 1000 and 10113 get dedicated group items; a 1000 here
                // becomes ColoredNameMessageItem, not MessageItem1000.
                return when (message.payload.type) {
                    1 -> TextMessageItem(message)
                    0 -> NotificationMessageItem(message)
                    1003 -> GiftMessageItem(message)
                    1000 -> ColoredNameMessageItem(message)
                    10113 -> CustomAttributeMessageItem(message)
                    else -> UnsupportedMessageItem(message)
                }
            }
            // Table for unfiltered senders: type 1005 yields MessageItem1005, which is an alias of
            // ReceiveVideoItem, while an unlisted code such as 2 or 1008 yields
            // UnknownMessageItem.
            when (message.payload.type) {
                1 -> StyledTextItem(message)
                10007 -> MessageItem10007(message)
                10111 -> MessageItem10111(message)
                10008 -> GuestGuideMessageItem(message)
                10011 -> QuestionTipItem(message)
                10077 -> MessageItem10077(message)
                10112 -> MessageItem10112(message)
                10114 -> MessageItem10114(message)
                1001 -> MessageItem1001(message)
                1002 -> MessageItem1002(message)
                1003 -> MessageItem1003(message)
                1004 -> MessageItem1004(message)
                1005 -> MessageItem1005(message)
                1006 -> MessageItem1006(message)
                1007 -> MessageItem1007(message)
                1009 -> MessageItem1009(message)
                1010 -> MessageItem1010(message)
                1000 -> MessageItem1000(message)
                else -> UnknownMessageItem(message)
            }
        } else if(isMultiUserChat){
            // handle multi-user chat
            return when (message.payload.type) {
                // Identical to the unfiltered multi-user table, so the filter result changes
                // nothing for group messages.
                1 -> TextMessageItem(message)
                0 -> NotificationMessageItem(message)
                1003 -> GiftMessageItem(message)
                1000 -> ColoredNameMessageItem(message)
                10113 -> CustomAttributeMessageItem(message)
                else -> UnsupportedMessageItem(message)
            }
        } else {
            // handle single-user chat
            when (message.payload.type) {
                // Filtered single-user table: type 1005 gives AltMessageItem1005, which is an
                // alias of SendVideoItem, and the other 1000-range codes give AltMessageItem
                // classes instead of MessageItem ones.
                1 -> StyledTextItem(message)
                10111 -> MessageItem10111(message)
                10011 -> QuestionTipItem(message)
                10112 -> MessageItem10112(message)
                // Type 3 appears only in this table, while 10007, 10008 and 10077 are absent here
                // and become UnknownMessageItem.
                3 -> MessageItem3(message)
                1000 -> AltMessageItem1000(message)
                1001 -> AltMessageItem1001(message)
                1002 -> AltMessageItem1002(message)
                1003 -> AltMessageItem1003(message)
                1004 -> AltMessageItem1004(message)
                1005 -> AltMessageItem1005(message)
                1006 -> AltMessageItem1006(message)
                1007 -> AltMessageItem1007(message)
                1009 -> AltMessageItem1009(message)
                1010 -> AltMessageItem1010(message)
                10114 -> MessageItem10114(message)
                else -> UnknownMessageItem(message)
            }
        }
    }
}
