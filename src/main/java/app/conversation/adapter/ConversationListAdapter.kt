package app.conversation.adapter

import base.list.DiffListAdapter

/** The adapter of the messages and intimacy tabs: rows by view type, new lists through its updater. */
class ConversationListAdapter<T> : DiffListAdapter<T>()
