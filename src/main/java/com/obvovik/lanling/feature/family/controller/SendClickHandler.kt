/*
 * Sends the edit field's text through the presenter and clears it, then resets the sticker search
 * and scrolls the chat to the bottom.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import androidx.emoji.widget.EmojiEditText
import com.obvovik.lanling.R

class SendClickHandler(private val controller: FamilyViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.activity.findViewById<EmojiEditText>(R.id.edit_text).apply {
            // Because apply is inline, this return leaves invoke entirely, so an empty field also
            // skips the sticker reset and the scroll.
            if (length() <= 0) {
                return
            }

            controller.chatPresenter.sendText(text.toString())
            setText("")
        }

        controller.showStickerSearchResult("", null, false)
        FamilyViewController.scrollToBottomDelayed(controller)
    }
}
