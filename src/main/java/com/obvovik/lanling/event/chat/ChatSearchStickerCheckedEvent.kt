package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem

/** A sticker of a search was tapped, under the request tag of the search that found it. */
class ChatSearchStickerCheckedEvent(requestTag: Any?, val item: ChatSearchStickerItem) : BaseEvent(requestTag)
