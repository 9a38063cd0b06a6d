/*
 * Binds the notice row so that one recycled view can switch between styled and plain items: styled
 * items set their own colours and tap action, and plain items restore the layout's defaults.
 */
package app.chat.family.item

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.chat.message.ChatMessageItem
import app.chat.message.StyledTextItem
import app.chat.message.item.TextMessageItem
import com.tangyu.yutian.R

/**
 * The row of view type 1: a StyledTextItem's centred text in its colours (a tap runs the message's
 * action), or a chat room's plain text.
 */
class ChatTimeItem : BaseChatItem<ChatMessageItem>() {
    override fun getLayoutId() = R.layout.item_chat_notice

    /**
     * The layout's own colours and background, taken at the first bind before any styled item
     * overwrites them; the constant state gives each plain bind a fresh drawable.
     */
    private var defaultTextColors: ColorStateList? = null
    private var defaultBackground: Drawable.ConstantState? = null

    override fun showData(position: Int, data: Any) {
        mPosition = position
        val text = mCurrentView.findViewById<TextView>(R.id.chat_message_text)
        if (defaultTextColors == null) {
            defaultTextColors = text.textColors
            defaultBackground = text.background?.constantState
        }
        if (data is StyledTextItem) {
            text.text = data.text
            text.setTextColor(data.textColor)
            text.setBackgroundColor(data.backgroundColor)
            text.setOnClickListener { data.action.execute() }
        } else if (data is TextMessageItem) {
            text.text = data.text
            text.setTextColor(defaultTextColors)
            text.background = defaultBackground?.newDrawable()
            // Passing null still marks the view clickable, so the next line turns that off again.
            text.setOnClickListener(null)
            text.isClickable = false
        }
    }
}
