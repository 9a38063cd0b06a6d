/*
 * Hides the input panel, then opens a gift sheet that depends on chat type: family chats get the
 * family gift sheet keyed by chat id and family id, other chats get the one-to-one sheet for the
 * chat's user.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import com.obvovik.lanling.feature.gift.ChatGiftBottomSheetDialog
import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog

class GiftClickHandler(private val controller: FamilyViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.hidePanel()

        if (controller.chatModel?.isFamilyChat() == true) {
            val familyId = controller.activity.intent.getStringExtra("family_id")
            if (familyId == null) {
                return
            }

            // The sender falls back to chatUser when currentUser is null; a missing chat id
            // returns before any sheet is shown.
            FamilyChatGiftBottomSheetDialog.show(
                    controller.activity.supportFragmentManager,
                    controller.chatModel?.token?.chatId ?: return,
                    familyId,
                    controller.currentUser ?: controller.chatUser,
                    isMale = controller.chatUser?.isMale()
            )
        } else {
            ChatGiftBottomSheetDialog.show(
                    controller.activity.supportFragmentManager,
                    controller.chatModel?.user ?: return,
                    "chat")
        }
    }
}
