/*
 * Records the GIF button's checked state in the shared ChatInfoData, then either searches stickers
 * for the input's current text through the controller's chat presenter, or passes the controller
 * an empty query, no results and false.
 */
package app.core.ui.feature.family.listener

import androidx.emoji.widget.EmojiEditText
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import `in`.srain.cube.views.CheckImageButton

/** The GIF switch: on searches stickers for the typed text, off hides the results. */
class GifCheckListener(private val controller: FamilyViewController) : CheckImageButton.a_2 {
    override fun a(checkImageButton: CheckImageButton, checked: Boolean) {
        ChatInfoData.getInstance().setChecked(checked)
        if (checked) {
            // A null text becomes an empty string, so the search always receives a string.
            controller.chatPresenter.searchStickers(controller.activity.findViewById<EmojiEditText>(R.id.edit_text).text?.toString() ?: "")
        } else {
            controller.showStickerSearchResult("", null, false)
        }
    }
}
