package com.obvovik.lanling.feature.chat.adapter

import app.chat.message.ChatMessageItem
import base.list.DiffListAdapter

/** The chat screen's message list; its rows are registered by the chat's view-type registry. */
class ChatMessageAdapter : DiffListAdapter<ChatMessageItem>()
