/*
 * Shows one emoji in a chat emoji grid cell and turns a tap on it into a posted
 * ChatEmojiCheckEvent. createView inflates the cell and attaches the shared listener, showData
 * sets the emoji text and passes the EmojiItem to a_2.a, and the listener casts the result of
 * a_2.a on the tapped view to EmojiItem.
 */
package chat.emoji

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import app.chat.emoji.model.EmojiItem
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.chat.emoji.ChatEmojiCheckEvent
import app.track.ClickTracker
import e1.a.a.k.d.i as BaseItemViewHolder

class EmojiHolder : BaseItemViewHolder() {

    var emojiView: EmojiTextView? = null

    /**
     * A single object serves every cell, so it keeps no per-cell state and learns the emoji only
     * from the clicked view.
     */
    object ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ClickTracker.track(v)
            // A null result ends the click without posting any event.
            val emoji : EmojiItem = a_2.a(v) as EmojiItem? ?: return
            ChatEmojiCheckEvent.create(emoji).post()
        }
    }

    companion object {
        val emojiClickListener : View.OnClickListener = ClickListener
    }


    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view : View = layoutInflater.inflate(R.layout.item_chat_emoji_grid, parent, false)
        emojiView = view.findViewById<EmojiTextView>(R.id.chat_emoji)
        emojiView?.let { a_2.a(it, emojiClickListener) }
        return view
    }

    override fun showData(position: Int, itemData: Any?) {
        val emoji : EmojiItem = itemData as EmojiItem
        emojiView?.text = emoji.emoji
        emojiView?.let { a_2.a(it, emoji) }
    }

}
