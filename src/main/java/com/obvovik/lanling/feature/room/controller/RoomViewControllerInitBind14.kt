/*
 * Click handler that opens the room chat-users dialog with the page source set to "default". After
 * the dialog is shown, it passes the "open_chat" key through a_2.
 */
package com.obvovik.lanling.feature.room.controller

import android.os.Bundle
import android.view.View
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.room.fragment.RoomChatUsersDialog

internal class RoomViewControllerInitBind14(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        val bundle = Bundle()
        bundle.putString("key_page_from", "default")
        val dialog = RoomChatUsersDialog()
        // Arguments are attached before showDialog, so key_page_from is present when the dialog is
        // created.
        dialog.arguments = bundle
        dialog.showDialog(controller.activity.supportFragmentManager, RoomChatUsersDialog.TAG)
        a_2.a(a_2.h("open_chat"))
    }
}
