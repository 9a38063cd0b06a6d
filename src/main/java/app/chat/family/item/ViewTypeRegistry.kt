/*
 * Maps the integer view-type codes of chat message items to the holder classes that draw them, on
 * whatever list adapter is passed in. Codes 0 to 12 cover system, time, tip, empty and user-card
 * rows. Odd codes from 1001 to 1025 register holders on the send side, and even codes from 1002 to
 * 1028 register holders on the receive side. Each of the 32 codes is registered exactly once, so
 * no call overrides an earlier one.
 */
package app.chat.family.item

import app.chat.holder.receivevideo.ImageMessageItem
import app.chat.holder.receivevideo.GiftMessageItem
import app.chat.holder.receivevideo.ReceiveAudioItem
import app.chat.holder.receivevideo.ReceiveCardItem
import app.chat.holder.receivevideo.ReceiveNotifyItem
import app.chat.holder.receivevideo.ReceiveShareItem
import app.chat.holder.receivevideo.ReceiveStickerItem
import app.chat.holder.receivevideo.ReceiveTipItem
import app.chat.holder.receivevideo.ReceiveVideoViewHolder
import app.chat.holder.receivevideo.RedPacketMessageItem
import app.chat.holder.receivevideo.ShareRoomMessageItem
import app.chat.holder.receivevideo.TextMessageItem
import app.chat.holder.sendvideo.SendAudioItem
import app.chat.holder.sendvideo.SendCardItem
import app.chat.holder.sendvideo.SendGiftItem
import app.chat.holder.sendvideo.SendImageItem
import app.chat.holder.sendvideo.SendNotifyItem
import app.chat.holder.sendvideo.SendRedPacketItem
import app.chat.holder.sendvideo.SendRoomItem
import app.chat.holder.sendvideo.SendShareItem
import app.chat.holder.sendvideo.ShareRoomHolder as SendShareRoomItem
import app.chat.holder.sendvideo.SendStickerItem
import app.chat.holder.sendvideo.TextChatHolder as SendTextItem
import app.chat.holder.sendvideo.SendVideoViewHolder
import app.chat.message.ChatMessageItem
import com.obvovik.lanling.feature.chat.viewholder.ChatMessageTacitQuestionViewHolder
import e1.a.a.k.d.a_2 as BaseListAdapter

object ViewTypeRegistry {
    @JvmStatic
    fun registerTypes(adapter: BaseListAdapter<ChatMessageItem>) {
        // Codes 0 and 1 name ChatSystemItem and ChatTimeItem here; UserCardHolder registers the
        // same numbers for other holders on its own inner adapters.
        adapter.register(0, null, ChatSystemItem::class.java, 10)
        adapter.register(1, null, ChatTimeItem::class.java, 10)
        adapter.register(10, null, ChatTipItem::class.java, 10)
        adapter.register(11, null, ChatEmptyItem::class.java, 10)
        // UserCardHolder is the only class here registered with 1 rather than 10 as the last
        // argument.
        adapter.register(12, null, UserCardHolder::class.java, 1)

        // Send-side block. Calls are not in numeric order (1015 and 1017 come before 1005), and
        // SendTextItem and SendShareRoomItem are import aliases of TextChatHolder and
        // ShareRoomHolder.
        adapter.register(1001, null, SendTextItem::class.java, 10)
        adapter.register(1003, null, SendImageItem::class.java, 10)
        adapter.register(1015, null, SendStickerItem::class.java, 10)
        adapter.register(1017, null, SendGiftItem::class.java, 10)
        adapter.register(1005, null, SendAudioItem::class.java, 10)
        adapter.register(1011, null, SendVideoViewHolder::class.java, 10)
        adapter.register(1007, null, SendShareRoomItem::class.java, 10)
        adapter.register(1009, null, SendRoomItem::class.java, 10)
        adapter.register(1013, null, SendNotifyItem::class.java, 10)
        adapter.register(1019, null, SendShareItem::class.java, 10)
        adapter.register(1021, null, SendCardItem::class.java, 10)
        adapter.register(1023, null, SendRedPacketItem::class.java, 10)
        // ChatMessageTacitQuestionViewHolder is registered under both 1025 and 1026, so one class
        // draws tacit-question items on both the send and receive sides.
        adapter.register(1025, null, ChatMessageTacitQuestionViewHolder::class.java, 10)

        // Receive-side block. It holds 14 codes against 13 on the send side, and 1028 with
        // LeadYouJoinFamilyItem is its highest.
        adapter.register(1002, null, TextMessageItem::class.java, 10)
        adapter.register(1004, null, ImageMessageItem::class.java, 10)
        adapter.register(1016, null, ReceiveStickerItem::class.java, 10)
        adapter.register(1018, null, ReceiveShareItem::class.java, 10)
        adapter.register(1006, null, ReceiveAudioItem::class.java, 10)
        adapter.register(1012, null, ReceiveVideoViewHolder::class.java, 10)
        adapter.register(1008, null, GiftMessageItem::class.java, 10)
        adapter.register(1010, null, ReceiveTipItem::class.java, 10)
        adapter.register(1014, null, ReceiveNotifyItem::class.java, 10)
        adapter.register(1020, null, RedPacketMessageItem::class.java, 10)
        adapter.register(1022, null, ReceiveCardItem::class.java, 10)
        adapter.register(1024, null, ShareRoomMessageItem::class.java, 10)
        adapter.register(1026, null, ChatMessageTacitQuestionViewHolder::class.java, 10)
        adapter.register(1028, null, LeadYouJoinFamilyItem::class.java, 10)
    }
}
