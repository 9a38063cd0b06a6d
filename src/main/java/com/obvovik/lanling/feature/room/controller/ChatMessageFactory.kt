/*
 * Turns one received ChatMessage into a typed message object. The object is chosen by the message
 * type and, for system messages, by the subtype. The constructor only stores the message. Each
 * get() call builds a fresh object from the message JSON, and the result is cast unchecked to the
 * caller's T. A top-level type other than system, text or red_paper yields null.
 */
package com.obvovik.lanling.feature.room.controller

import app.data.user.UserInfoProvider
import app.im.message.ChatMessage
import chat.lorsafen.message.EmojiMessage
import chat.lorsafen.message.RedPacketMessage
import chat.lorsafen.message.TextMessage
import chat.lorsafen.message.system.GiftMessage
import chat.lorsafen.message.system.SystemAnnouncementMessage
import chat.lorsafen.message.system.SystemWelcomeMessage
import chat.lorsafen.message.system.UnsupportedMessage
import e1.a.a.a.k.g
import `in`.srain.cube.request.JsonData

internal class ChatMessageFactory<T>(private val message: ChatMessage) : g<T> {
    override fun get(): T? {
        // The sender lookup runs before the type switch, so it also runs when get() returns null.
        UserInfoProvider.instance.loadUser(message.senderUid)
        return when (message.type) {
            "system" -> when (message.subtype) {
                "roomAnnouncement" -> SystemAnnouncementMessage(message.jsonData()) as T?
                "gift" -> GiftMessage(message.jsonData()) as T?
                "html" -> UnsupportedMessage(message.jsonData()) as T?
                "emoji" -> EmojiMessage(message.jsonData()) as T?
                "welcome" -> SystemWelcomeMessage(message.jsonData()) as T?
                else -> {
                    // Unknown system subtype: show a placeholder text instead
                    val jsonData = JsonData.newMap()
                    // For an unknown subtype, only type and subtype are copied from the incoming
                    // message. Sender uid, sender and extra are set empty and the text is a fixed
                    // string, so none of the original payload reaches UnsupportedMessage.
                    jsonData.put(ChatMessage.KEY_SENDER_UID, "")
                    jsonData.put(ChatMessage.KEY_TYPE, message.type)
                    jsonData.put(ChatMessage.KEY_SUBTYPE, message.subtype)
                    jsonData.put(ChatMessage.KEY_TEXT, "【该版本不支持该消息】")
                    jsonData.put(ChatMessage.KEY_SENDER, "")
                    jsonData.put(ChatMessage.KEY_EXTRA, "")
                    UnsupportedMessage(jsonData) as T?
                }
            }
            "text" -> TextMessage(message.jsonData()) as T?
            "red_paper" -> RedPacketMessage(message.jsonData()) as T?
            else -> null
        }
    }
}
