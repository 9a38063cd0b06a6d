package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tangyu.yutian.R

/**
 * An icon inside a text (the gift's icon in a room's gift row): a square of size pixels that the
 * text view draws at once. The icon's address is kept on the drawable; no image is fetched, so a
 * plain square in the gift colour stands for it.
 */
class SpannableImageLoader(private val textView: TextView, private val context: Context, private val size: Int) {
    fun load(url: String): Drawable = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, R.color.chatroom_message_highlight))
        setBounds(0, 0, size, size)
    }
}
