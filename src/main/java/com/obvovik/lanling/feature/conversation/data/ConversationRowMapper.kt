/*
 * Maps one JSON row to a conversation list item by its "type" field, returning null for rows to
 * drop; as an RxJava Function it can be used directly as a mapping step.
 */
package com.obvovik.lanling.feature.conversation.data

import conversation.item.ChatRoomItemData
import conversation.item.ConversationItem
import conversation.item.PromotionItem
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function as i

/**
 * ConversationRowMapper - 项目列表转换单元
 */
object ConversationRowMapper : i<JsonData, ConversationItem?> {
    override fun apply(rowItem: JsonData): ConversationItem? {
        val type = rowItem.optString("type")
        return when (type) {
            "chatroom" -> {
                ChatRoomItemData(rowItem)
            }
            "voiceRoom" -> {
                // 语音房
                val item = PromotionItem(rowItem)
                // Hidden promotion rows return null, like unknown types.
                if (item.visible) item else null
            }
            else -> null
        }
    }
}
