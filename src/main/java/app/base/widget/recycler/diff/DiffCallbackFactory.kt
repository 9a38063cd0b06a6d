package app.base.widget.recycler.diff

import app.chat.message.ChatMessageItem
import base.list.DiffListAdapter
import base.ui.recycler.diff.core.BaseDiffCalculator

/** A message list adapter whose rows are compared by the callback its subclass builds for each update. */
abstract class DiffCallbackFactory : DiffListAdapter<ChatMessageItem>() {
    abstract fun createDiffCallback(oldList: MutableList<*>, newList: MutableList<*>): BaseDiffCalculator

    override fun diffCallback(old: MutableList<ChatMessageItem>, new: MutableList<ChatMessageItem>) = createDiffCallback(old, new)
}
