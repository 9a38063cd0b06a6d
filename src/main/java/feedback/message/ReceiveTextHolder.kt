/*
 * Shows the text of a received feedback message in a row inflated from
 * feedback_message_receive_text. createView must run before showData, because textView is lateinit
 * and reading it earlier throws UninitializedPropertyAccessException.
 */
package feedback.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import e1.a.a.k.d.i as BaseItemViewHolder
import com.tangyu.yutian.R
import com.obvovik.lanling.R.id
import feedback.model.message.ReceiveTextItem

class ReceiveTextHolder : BaseItemViewHolder() {
  private lateinit var textView: EmojiTextView

  override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
    val view = layoutInflater.inflate(R.layout.feedback_message_receive_text, parent, false)

    textView = view.findViewById(id.message)

    return view
  }

  @Suppress("UNCHECKED_CAST")
  override fun showData(position: Int, data: Any?) {
    // This cast throws if data is null or of another type.
    data as ReceiveTextItem
    textView.text = data.text
  }
}
