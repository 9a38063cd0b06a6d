/*
 * Diff rules for chat message lists: two items match when their messages are equal or share a
 * non-empty localId.
 */
package app.chat.overlay

import android.text.TextUtils
import app.chat.message.ChatMessageItem
import base.ui.recycler.diff.core.BaseDiffCalculator

class ChatDiffCallback(oldList: MutableList<*>, newList: MutableList<*>) :
    BaseDiffCalculator(oldList, newList) {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldMessage = (oldItem as ChatMessageItem).message
        val newMessage = (newItem as ChatMessageItem).message

        // The empty check stops two messages that both lack a localId from counting as the same
        // item.
        return oldMessage == newMessage ||
                !TextUtils.isEmpty(oldMessage.localId) &&
                TextUtils.equals(oldMessage.localId, newMessage.localId)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as ChatMessageItem
        newItem as ChatMessageItem
        // Always false, so every matched item is reported as changed; the casts still throw for an
        // item that is not a ChatMessageItem.
        return false
    }
}
