/*
 * Supplies the diff callback factory for chat message lists, returning a new ChatDiffCallback over
 * the old and new lists on each request.
 */
package app.chat.diff

import app.base.widget.recycler.diff.DiffCallbackFactory
import base.ui.recycler.diff.core.BaseDiffCalculator as ListDiffCallback
import app.chat.overlay.ChatDiffCallback

class ChatMessageAdapter : DiffCallbackFactory() {
    override fun createDiffCallback(oldList: MutableList<*>, newList: MutableList<*>): ListDiffCallback {
        return ChatDiffCallback(oldList, newList)
    }
}
