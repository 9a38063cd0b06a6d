/*
 * Parses a family gift-giving response into NormalGift objects. While it is being built, it also
 * sends one family-tagged message per gift entry to the given chat id.
 */
package com.obvovik.lanling.event.gift

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import app.main.toList

import app.chat.ChatToken
import app.chat.send.MessageSender

import `in`.srain.cube.request.JsonData

class FamilyGiveGiftAndSendMessageEvent(requestTag: Any, jsonData: JsonData, val chatId: String) : BaseJsonEvent(requestTag, jsonData) {

    val gifts: List<NormalGift>
    val giftJsonList: List<JsonData> = jsonData.optJson("list").toList()

    init {
        gifts = a_2.a(giftJsonList) { giftJson: JsonData ->
            NormalGift(0, giftJson)
        }
        //在家族中发送礼物
        giftJsonList.forEach {
            // Unlike the chatroom variant, this ends with sendFiles. Because it runs in init, each
            // new instance sends every gift again.
            MessageSender.create(ChatToken.forChatId(chatId), "family").apply {
                setGift(it)
            }.sendFiles()
        }
    }

}
