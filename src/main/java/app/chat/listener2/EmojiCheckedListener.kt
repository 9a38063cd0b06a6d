/*
 * Reacts to the emoji check button by first storing the checked state in ChatInfoData. When
 * checked, it searches stickers with the edit text contents, or with an empty string if the field
 * is empty. When unchecked, it calls showSearchStickers with an empty key, null data and false.
 */
package app.chat.listener2

import androidx.emoji.widget.EmojiEditText
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import `in`.srain.cube.views.CheckImageButton

class EmojiCheckedListener(private val controller: ChatViewController) : CheckImageButton.a_2 {
    override fun a(checkImageButton: CheckImageButton, bool: Boolean) {
        ChatInfoData.getInstance().setChecked(bool)
        var title = ""
        if (bool) {
            val editText = controller.activity.findViewById<EmojiEditText>(R.id.edit_text)
            if (!editText.text.isNullOrEmpty()) {
                title = controller.activity.findViewById<EmojiEditText>(R.id.edit_text).text.toString()
            }
            controller.presenter.searchStickers(title)
        } else {
            controller.showSearchStickers("", null, false)
        }
    }
}
