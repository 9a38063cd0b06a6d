package app.room.item.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tangyu.yutian.R
import chat.lorsafen.message.TextMessage
import e1.a.a.k.d.i

/** A text message of a voice room's chat (view type 1): the sender and what was sent. */
class TextItemView : i() {
    private lateinit var textView: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        textView = inflater.inflate(R.layout.room_message_system_text_item, parent, false) as TextView
        return textView
    }

    override fun showData(position: Int, item: Any) {
        textView.text = (item as TextMessage).content
    }
}
