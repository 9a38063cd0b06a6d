/*
 * Shows the text of one user tag in the EmojiTextView from item_user_tag.
 */
package app.user.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import com.tangyu.yutian.R
import app.user.model.TagItem
import e1.a.a.k.d.i

class TagViewHolder : i() {

    private var tagView: EmojiTextView? = null

    override fun createView(inflater: LayoutInflater, group: ViewGroup): View {
        return inflater.inflate(
                R.layout.item_user_tag,
                group,
                false).apply {
            // If the layout has no tag view, this stays null and showData skips setting the text
            // without an error.
            tagView = this.findViewById(R.id.tag)
        }
    }

    override fun showData(position: Int, data: Any) {
        val item = data as TagItem
        tagView?.run {
            text = item.tag
        }
    }
}
