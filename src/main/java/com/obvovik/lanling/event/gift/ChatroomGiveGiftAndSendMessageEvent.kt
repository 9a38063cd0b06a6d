/*
 * Parses a chat gift-giving response into NormalGift objects and the sender string. While it is
 * being built, it also sends one chatroom-tagged message per gift entry to the given chat id.
 */
package com.obvovik.lanling.event.gift

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import app.main.toList

import app.chat.ChatToken
import app.chat.send.MessageSender

import `in`.srain.cube.request.JsonData

class ChatroomGiveGiftAndSendMessageEvent(requestTag: Any, jsonData: JsonData, val chatId: String) : BaseJsonEvent(requestTag, jsonData) {

    val gifts: List<NormalGift>
    val from :String
    val giftJsonList:List<JsonData> = jsonData.optJson("list").toList()

    init {
        gifts = a_2.a(giftJsonList) { giftJson: JsonData ->
            NormalGift(0, giftJson)
        }
        from = jsonData.optString("from")
        //在聊天室发送礼物
        giftJsonList.forEach {
            // This runs in init, so every instance that is built sends messages, and building the
            // event twice for one response sends each gift twice.
            MessageSender.create(ChatToken.forChatId(chatId), "chatroom").apply {
                setGift(it)
            }.sendToFriends()
        }
    }

}
