/*
 * Swaps the chat input's drawable and hint as its focus changes, after logging the change with
 * ClickTracker. When focused it shows no drawables and the chat_edit_hint string; when unfocused
 * it restores the given drawable and hint.
 */
package app.family.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.emoji.widget.EmojiEditText
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import app.track.ClickTracker

class FocusHintListener(private val editText: EmojiEditText, private val unfocusedDrawable: Drawable?,
                        private val unfocusedHint: String) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        ClickTracker.trackFocusChange(view)
        if (hasFocus) {
            // All four compound drawables are cleared, not only the leading one.
            editText.setCompoundDrawables(null, null, null, null)
        } else {
            editText.setCompoundDrawables(unfocusedDrawable, null, null, null)
        }
        editText.hint = if (hasFocus) {
            a_2.h(R.string.chat_edit_hint)
        } else {
            unfocusedHint
        }
    }
}
