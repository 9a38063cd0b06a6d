/*
 * Click listener that calls track() on the clicked view, then dismisses the chatroom gift bottom
 * sheet.
 */
package app.gift.chat

import android.view.View

import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog

import app.track.track

class ChatroomGiftCloseListener(private val dialog:ChatroomGiftBottomSheetDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        view.track()
        dialog.dismissDialog()
    }
}
