package com.obvovik.lanling.feature.chat.dialog

import android.view.View
import android.widget.PopupWindow

/** Holds the chat screen's pop-up window and its content; the screen releases both when it ends. */
class ChatPopupHelper {
    var popupWindow: PopupWindow? = null
    var contentView: View? = null

    fun dismiss() {
        popupWindow?.dismiss()
    }
}
