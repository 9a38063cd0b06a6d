package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem

/**
 * A page of a sticker search came back (or failed): the keyword searched, the stickers found so
 * far, and whether more pages follow.
 */
class ChatSearchStickerEvent(
    requestTag: Any?,
    val keyword: String,
    val list: List<ChatSearchStickerItem>,
    val hasMore: Boolean
) : BaseEvent(requestTag)
